// Stand-in for the backend's data: the catalogue of catalogue.json and the accounts, tickets, payments, vouchers and gift cards made at run time.
package stubs.backend;

import static stubs.backend.Json.list;
import static stubs.backend.Json.map;
import static stubs.backend.Json.num;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final String GENERAL_TERMS = "general-termsandconditions";
    static final int HEARTBEAT_SECONDS = 60;
    private static final List<String> QUALITY = List.of("SD", "HD", "UHD");
    private static final Map<String, Integer> RATING_VALUES = Map.of("love", 10, "like", 7, "dislike", 2);

    /** A refusal that the API answers as an ApiError {code, message} with this HTTP status. */
    static final class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class User {
        final String email;
        String password, firstName;
        int balance, directDebitSpent, passwordResets;
        final Set<String> accepted = new HashSet<>();
        final Map<String, String> optIns = new HashMap<>();
        final Set<Integer> watchlist = new LinkedHashSet<>();
        final Map<Integer, String> ratings = new HashMap<>();
        final Map<String, Connection> connections = new LinkedHashMap<>();

        User(String email, String password, String firstName) {
            this.email = email;
            this.password = password;
            this.firstName = firstName;
        }
    }

    static final class Ticket {
        int id, movieId, offset, price;
        Map<String, Object> edition;
        User owner;
        String token, audio, subtitle, device;
        Instant created, expires, lastBeat;

        boolean playable() {
            return expires == null || expires.isAfter(Instant.now());
        }
    }

    static final class Connection {
        final String method;
        String issuer, ending, externalId;
        boolean connected, active;
        Payment pending;

        Connection(String method) {
            this.method = method;
        }
    }

    static final class Payment {
        final long id;
        final User user;
        final String type;
        String issuer, pollToken, voucher;
        int amount;
        Map<String, Object> edition;
        Connection connection;
        boolean paid, cancelled, remember;
        Ticket ticket;

        Payment(long id, User user, String type) {
            this.id = id;
            this.user = user;
            this.type = type;
        }
    }

    static final class Voucher {
        final String type, saleType;
        final int ref, amount;
        boolean used;

        Voucher(String type, int ref, String saleType, int amount) {
            this.type = type;
            this.ref = ref;
            this.saleType = saleType;
            this.amount = amount;
        }
    }

    static final class Giftcard {
        final String pin;
        int balance;

        Giftcard(String pin, int balance) {
            this.pin = pin;
            this.balance = balance;
        }
    }

    final Map<String, Object> seed;
    final Map<Integer, Map<String, Object>> movies = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> editions = new HashMap<>();
    final Map<Integer, Map<String, Object>> genres = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> persons = new HashMap<>();
    final Map<Integer, Map<String, Object>> collections = new LinkedHashMap<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<Integer, Ticket> tickets = new LinkedHashMap<>();
    final Map<Long, Payment> payments = new HashMap<>();
    final Map<String, Voucher> vouchers = new HashMap<>();
    final Map<String, Giftcard> giftcards = new HashMap<>();
    final Map<String, Integer> licenceGrants = new HashMap<>();
    final Set<String> allowed = new HashSet<>();
    private int nextTicket = 5001;
    private long nextPayment = 9001;

    Store() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/stubs/backend/catalogue.json")) {
            seed = map(Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        index("genres", genres);
        index("persons", persons);
        index("movies", movies);
        index("collections", collections);
        for (Map<String, Object> movie : movies.values()) {
            if (movie.containsKey("releaseInDays")) {
                movie.put("releaseDate", LocalDate.now().plusDays(num(movie.get("releaseInDays"))).toString());
            }
            for (Object e : list(movie.get("editions"))) {
                map(e).put("movieId", movie.get("id"));
                editions.put(num(map(e).get("id")), map(e));
            }
        }
    }

    private void index(String key, Map<Integer, Map<String, Object>> into) {
        for (Object o : list(seed.get(key))) into.put(num(map(o).get("id")), map(o));
    }

    // ---- catalogue

    List<Map<String, Object>> editionsOf(Map<String, Object> movie) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object e : list(movie.get("editions"))) out.add(map(e));
        return out;
    }

    static boolean free(Map<String, Object> edition) {
        return edition.get("type").equals("Trailer") || edition.get("type").equals("Preview");
    }

    boolean comingSoon(Map<String, Object> movie) {
        return LocalDate.parse((String) movie.get("releaseDate")).isAfter(LocalDate.now());
    }

    List<Map<String, Object>> moviesOf(Map<String, Object> collection) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (collection.containsKey("genre")) {
            for (Map<String, Object> m : movies.values()) if (list(m.get("genres")).contains(collection.get("genre"))) out.add(m);
        } else {
            for (Object id : list(collection.get("movies"))) out.add(movies.get(num(id)));
        }
        return out;
    }

    /** The words of a movie's field that a q term is matched against. */
    List<String> fieldValues(Map<String, Object> movie, String field) {
        List<String> out = new ArrayList<>();
        switch (field) {
            case "name" -> out.addAll(Search.words((String) movie.get("name")));
            case "crewName" -> {
                for (Object c : list(movie.get("crew"))) out.addAll(Search.words((String) persons.get(num(list(c).get(0))).get("name")));
            }
            case "" -> {
                out.addAll(fieldValues(movie, "name"));
                out.addAll(fieldValues(movie, "crewName"));
            }
            case "genreId" -> list(movie.get("genres")).forEach(g -> out.add(g.toString()));
            case "crewId", "personId" -> list(movie.get("crew")).forEach(c -> out.add(list(c).get(0).toString()));
            case "collectionId" -> {
                for (Map<String, Object> c : collections.values()) if (moviesOf(c).contains(movie)) out.add(c.get("id").toString());
            }
            default -> {
                if (movie.get(field) != null) out.add(String.join("", Search.words(movie.get(field).toString())));
            }
        }
        return out;
    }

    /** Whether a movie passes a filteredmovies / activemovies filter for this user. */
    boolean inFilter(User user, Map<String, Object> movie, String filter) {
        if (List.of("recommended", "trending", "tipped").contains(filter)) return list(movie.get("tags")).contains(filter);
        if (!List.of("bought", "rented", "active", "expired", "watchlist").contains(filter)) {
            throw new Refusal(400, "validation_failed", "Unknown filter " + filter);
        }
        if (user == null) throw new Refusal(401, "invalid_session", "Log in first");
        int id = num(movie.get("id"));
        if (filter.equals("watchlist")) return user.watchlist.contains(id);
        boolean bought = false, rented = false, expired = false;
        for (Ticket t : tickets.values()) {
            if (t.owner != user || t.movieId != id || free(t.edition)) continue;
            if (t.edition.get("sale").equals("EST")) bought = true;
            else if (t.playable()) rented = true;
            else expired = true;
        }
        return switch (filter) {
            case "bought" -> bought;
            case "rented" -> rented;
            case "active" -> bought || rented;
            default -> expired && !bought && !rented;
        };
    }

    Double ratingTotal(Map<String, Object> movie) {
        double sum = num(movie.get("votes")) * (movie.get("score") == null ? 0 : ((Number) movie.get("score")).doubleValue());
        int count = num(movie.get("votes"));
        for (User u : users.values()) {
            String rating = u.ratings.get(num(movie.get("id")));
            if (rating != null) {
                sum += RATING_VALUES.get(rating);
                count++;
            }
        }
        return count == 0 ? null : Math.round(sum / count * 10) / 10.0;
    }

    /** Product ids: an edition's own id is its android product; other platforms get id * 10 + 1, + 2, ... */
    int productId(Map<String, Object> edition, String platform) {
        int i = list(seed.get("multiscreen")).indexOf(platform);
        return i < 0 ? num(edition.get("id")) : num(edition.get("id")) * 10 + i + 1;
    }

    Map<String, Object> productEdition(int product) {
        Map<String, Object> e = editions.containsKey(product) ? editions.get(product) : editions.get(product / 10);
        return e != null && productId(e, platformOf(product)) == product ? e : null;
    }

    String platformOf(int product) {
        List<Object> platforms = list(seed.get("multiscreen"));
        int i = product % 10 - 1;
        return editions.containsKey(product) || i < 0 || i >= platforms.size() ? "android" : (String) platforms.get(i);
    }

    /** The editions a ticket may stream: its own and the lower qualities of the same sale type. */
    List<Map<String, Object>> allowedEditions(Ticket ticket) {
        List<Map<String, Object>> out = new ArrayList<>();
        int rank = QUALITY.indexOf(ticket.edition.get("type"));
        for (Map<String, Object> e : editionsOf(movies.get(ticket.movieId))) {
            int r = QUALITY.indexOf(e.get("type"));
            if (e == ticket.edition || e.get("sale").equals(ticket.edition.get("sale")) && r >= 0 && r <= rank) out.add(e);
        }
        return out;
    }

    // ---- orders and tickets

    Ticket order(User user, String address, int movieId, int editionId, String method, String voucherCode) {
        Map<String, Object> edition = editions.get(editionId);
        if (edition == null || num(edition.get("movieId")) != movieId) throw new Refusal(404, "validation_failed", "Unknown edition for this movie");
        if (!allowed.contains(address)) throw new Refusal(403, "invalid_ip", "No access from this address");
        if (user == null) {
            if (edition.get("type").equals("Trailer")) return issue(null, edition, 0);
            throw new Refusal(401, "invalid_session", "Log in first");
        }
        for (Ticket t : tickets.values()) if (t.owner == user && t.edition == edition && t.playable()) return t;
        if (free(edition)) return issue(user, edition, 0);
        if (!user.accepted.contains(GENERAL_TERMS)) {
            throw new Refusal(403, "terms_and_conditions_not_accepted", "Accept the terms and conditions first");
        }
        Voucher voucher = blank(voucherCode) ? null : voucherFor(voucherCode, movieId, edition);
        int price = voucher != null ? voucher.amount : num(edition.get("price"));
        if (price > 0) charge(user, method, price);
        if (voucher != null) voucher.used = true;
        return issue(user, edition, price);
    }

    static boolean blank(String value) {
        return value == null || value.isBlank() || value.equals("null");
    }

    private void charge(User user, String method, int price) {
        if ("wallet".equals(method)) {
            if (user.balance < price) throw new Refusal(402, "insufficient_credit", "Your balance is too low for this order");
            user.balance -= price;
        } else if ("directdebit".equals(method) && activeConnection(user) != null) {
            if (user.directDebitSpent + price > num(seed.get("directDebitLimit"))) {
                throw new Refusal(402, "directdebit_limit", "Your direct debit limit has been reached");
            }
            user.directDebitSpent += price;
        } else {
            throw new Refusal(402, "no_payment_method", "No payment method for this order");
        }
    }

    Ticket issue(User owner, Map<String, Object> edition, int price) {
        Ticket t = new Ticket();
        t.id = nextTicket++;
        t.owner = owner;
        t.edition = edition;
        t.movieId = num(edition.get("movieId"));
        t.price = price;
        t.token = UUID.randomUUID().toString();
        t.created = Instant.now();
        if (edition.get("sale").equals("TVOD") && edition.get("hours") != null) {
            t.expires = t.created.plus(num(edition.get("hours")), ChronoUnit.HOURS);
        }
        tickets.put(t.id, t);
        return t;
    }

    Ticket ticket(User user, int id) {
        Ticket t = tickets.get(id);
        if (t == null || t.owner != null && t.owner != user) throw new Refusal(404, "validation_failed", "Unknown ticket");
        return t;
    }

    /** One heartbeat: {code, message}. A device holds a ticket while its heartbeats keep coming. */
    String[] heartbeat(Ticket t, String token, String device, int position) {
        Instant now = Instant.now();
        if (!t.token.equals(token)) return new String[] {"terminate", "Unknown stream token"};
        if (!t.playable()) return new String[] {"terminate", "This ticket has expired"};
        if (t.device != null && !t.device.equals(device) && t.lastBeat.plusSeconds(2L * HEARTBEAT_SECONDS).isAfter(now)) {
            return new String[] {"stream_conflict", "This movie is playing on another device"};
        }
        t.device = device;
        t.lastBeat = now;
        t.offset = position;
        return new String[] {"ok", "Enjoy the movie"};
    }

    // ---- vouchers

    boolean fits(Voucher v, Integer movieId, Map<String, Object> edition) {
        if (v.type.equals("deposit")) return false;
        if (movieId != null && (v.type.equals("movie") ? movieId != v.ref
                : !moviesOf(collections.get(v.ref)).contains(movies.get(movieId)))) return false;
        return edition == null || !free(edition) && v.saleType.equalsIgnoreCase((String) edition.get("sale"));
    }

    Voucher voucherFor(String code, int movieId, Map<String, Object> edition) {
        Voucher v = vouchers.get(code);
        if (v == null || v.used || !fits(v, movieId, edition)) throw new Refusal(400, "validation_failed", "Invalid voucher code given");
        return v;
    }

    // ---- payments

    Payment payment(User user, String type, String issuer, int amount) {
        Payment p = new Payment(nextPayment++, user, type);
        p.issuer = issuer;
        p.amount = amount;
        payments.put(p.id, p);
        return p;
    }

    Connection activeConnection(User user) {
        for (Connection c : user.connections.values()) if (c.connected && c.active) return c;
        return null;
    }

    void markPaid(long id) {
        Payment p = payments.get(id);
        if (p == null || p.cancelled) throw new IllegalArgumentException("No open payment " + id);
        if (p.paid) return;
        p.paid = true;
        if (p.connection != null) {
            connect(p.user, p.connection, p);
        } else if (p.edition != null) {
            p.ticket = issue(p.user, p.edition, p.amount);
            if (p.voucher != null) vouchers.get(p.voucher).used = true;
        } else {
            p.user.balance += p.amount;
        }
        if (p.remember) {
            String method = p.type.equals("ideal") ? "sepadirectdebit" : p.type;
            connect(p.user, p.user.connections.computeIfAbsent(method, Connection::new), p);
        }
    }

    void connect(User user, Connection c, Payment p) {
        c.connected = c.active = true;
        c.pending = null;
        if (c.issuer == null) c.issuer = p == null ? null : p.issuer;
        boolean paypal = c.method.equals("paypal");
        c.ending = paypal ? null : String.format("%04d", (p == null ? user.email.hashCode() & 0xffff : p.id) * 7919 % 10000);
        c.externalId = paypal ? user.email : null;
    }
}
