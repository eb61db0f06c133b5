// Stand-in for the app's backend API, the payment provider's gateway and the DRM servers: an in-memory HTTP server on 127.0.0.1.
package stubs.backend;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubs.backend.Json.list;
import static stubs.backend.Json.map;
import static stubs.backend.Json.num;
import static stubs.backend.Json.obj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.backend.Store.Connection;
import stubs.backend.Store.Giftcard;
import stubs.backend.Store.Payment;
import stubs.backend.Store.Refusal;
import stubs.backend.Store.Ticket;
import stubs.backend.Store.User;
import stubs.backend.Store.Voucher;

/**
 * Start with {@code new Backend().start()}, which returns the base URL (ending in "/") that the app's API base URL
 * setting takes. Nothing that passes an access or payment check is seeded: a test's own calls below add it.
 */
public final class Backend {
    private static final String SESSION_HEADER = "X-Pathe-Auth-Session-Token";
    private static final String DEVICE_HEADER = "X-Pathe-Device-Identifier";
    private static final Set<String> INTERNAL = Set.of("genres", "crew", "editions", "tags", "popularity", "releaseInDays", "score", "votes");
    private static final Pattern COLLECTION_TERM = Pattern.compile("collectionId:(\\d+)");
    private static final Pattern IMAGE_FILE = Pattern.compile("(.+?)-(?:(\\d{1,3})-)?\\d+x\\d+\\.jpg");

    private interface Handler {
        Object handle(Call call) throws IOException;
    }

    private record Route(String method, String[] parts, Handler handler) {
    }

    private record Raw(int status, String type, byte[] body) {
        Raw(int status, String type, String body) {
            this(status, type, body.getBytes(UTF_8));
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private String base;

    public Backend() {
        try {
            store = new Store();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        route("POST", "auth/;login", this::login);
        route("POST", "auth/;registerfull", this::register);
        route("POST", "auth/;resetpassword", this::resetPassword);
        route("POST", "auth/;validateip", c -> obj("hasAccess", store.allowed.contains(c.address())));
        route("POST", "auth/;accepttermsandconditions", this::acceptTerms);
        route("GET", "pages/{page}", this::page);
        route("GET", "users/@me", this::profile);
        route("POST", "users/@me/;optinout", this::optInOut);
        route("POST", "users/@me/watchlistmovies", this::addToWatchlist);
        route("DELETE", "users/@me/watchlistmovies/{id}", this::removeFromWatchlist);
        route("GET", "users/@me/watchlistmovies", this::watchlist);
        route("GET", "users/@me/paymentmethods", this::paymentMethods);
        route("GET", "users/@me/movies", this::myMovies);
        route("GET", "users/@me/activemovies", this::activeMovies);
        route("GET", "movies", c -> movieList(c, search(c, null), c.userOrNull(), collectionName(c.q("q"))));
        route("GET", "filteredmovies", c -> movieList(c, search(c, c.q("filter")), c.userOrNull(), collectionName(c.q("q"))));
        route("GET", "movies/{id}", c -> movieJson(movie(c.id("id")), c.userOrNull(), null));
        route("GET", "movies/{id}/recommendedmovies", this::recommended);
        route("POST", "movies/{id}/rate", this::rate);
        route("DELETE", "movies/{id}/rate", this::unrate);
        route("GET", "collections/{id}", this::collection);
        route("GET", "person/{id}", this::person);
        route("GET", "dynamic-collection/trailers", this::trailers);
        route("GET", "genres", this::genres);
        route("GET", "slots", this::slots);
        route("POST", "movies/{id}/;order", this::order);
        route("GET", "tickets/{id}", this::ticket);
        route("POST", "tickets/{id}", this::updateTicket);
        route("GET", "tickets/{id}/multiscreen", this::multiscreen);
        route("POST", "heartbeats", this::heartbeat);
        route("GET", "transactions/deposits/;depositoptions", this::depositOptions);
        route("POST", "transactions/deposits", this::deposit);
        route("POST", "transactions/payments", this::directPayment);
        route("GET", "transactions/{id}/status", this::transactionStatus);
        route("GET", "paymentmethods/{method}", this::paymentMethodInfo);
        route("GET", "users/@me/paymentconnections", this::connections);
        route("POST", "users/@me/paymentconnections/{id}/;connect", this::connect);
        route("GET", "users/@me/paymentconnectionstatuses/{token}", this::connectionStatus);
        route("POST", "users/@me/paymentconnections/{id}/;activate", this::activate);
        route("POST", "users/@me/paymentconnections/{id}/;deactivate", this::deactivate);
        route("DELETE", "users/@me/paymentconnections/{id}", this::deleteConnection);
        route("GET", "voucherinformation/{code}", this::voucherInfo);
        route("GET", "giftcards/{code}", this::giftcardInfo);
        route("GET", "giftcards/{code}/status", this::giftcardStatus);
        route("GET", "gateway/{id}", this::gateway);
        route("POST", "drm/auth", this::drmAuth);
        route("POST", "drm/licence", this::drmLicence);
        route("GET", "streams/{id}/{file}", this::stream);
        route("GET", "images/movies/{id}/{file}", this::image);
        route("GET", "images/{kind}/{file}", this::image);
    }

    // ---- the calls a test makes

    /** Starts the server on a free port of 127.0.0.1 and returns its base URL, e.g. "http://127.0.0.1:40123/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        // each exchange on a thread of its own, so a connection that is slow to send or read holds up no other
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdown();
    }

    /** An existing account that has not accepted the current terms and conditions. */
    public synchronized void addAccount(String email, String password, String firstName) {
        store.users.put(email.toLowerCase(Locale.ROOT), new User(email.toLowerCase(Locale.ROOT), password, firstName));
    }

    /** Lets the access check and orders pass from this machine (loopback). */
    public void allowAccess() {
        allowAccess("127.0.0.1");
    }

    public synchronized void allowAccess(String address) {
        store.allowed.add(address);
    }

    public synchronized void addCredit(String email, int cents) {
        account(email).balance += cents;
    }

    public synchronized int balance(String email) {
        return account(email).balance;
    }

    /** A connected, active payment connection ("sepadirectdebit", "paypal" or "creditcard") that orders can charge. */
    public synchronized void connectPaymentMethod(String email, String method) {
        User user = account(email);
        store.connect(user, user.connections.computeIfAbsent(method, Connection::new), null);
    }

    /** A single-use voucher for one movie's editions of a sale type ("TVOD" or "EST"), at the given price. */
    public void addVoucher(String code, int movieId, String saleType, int priceCents) {
        addVoucher(code, new Voucher("movie", movieId, saleType, priceCents));
    }

    public void addCollectionVoucher(String code, int collectionId, String saleType, int priceCents) {
        addVoucher(code, new Voucher("collection", collectionId, saleType, priceCents));
    }

    /** A voucher that adds credit to the balance of the account that looks it up. */
    public void addDepositVoucher(String code, int cents) {
        addVoucher(code, new Voucher("deposit", 0, "TVOD", cents));
    }

    private synchronized void addVoucher(String code, Voucher voucher) {
        store.vouchers.put(code, voucher);
    }

    public synchronized void addGiftcard(String code, String pin, int cents) {
        store.giftcards.put(code, new Giftcard(pin, cents));
    }

    /** The provider reports a payment paid: a deposit adds to the balance, a payment gives its ticket, a connection connects. */
    public synchronized void markPaid(long paymentId) {
        store.markPaid(paymentId);
    }

    /** markPaid by the gateway URL that a payment or connection handed out. */
    public void markPaid(String gatewayUrl) {
        markPaid(Long.parseLong(gatewayUrl.substring(gatewayUrl.lastIndexOf('/') + 1)));
    }

    public synchronized void expireTicket(int ticketId) {
        store.tickets.get(ticketId).expires = Instant.now().minusSeconds(1);
    }

    /** The account's answer ("accepted" / "declined") for an opt-in such as "newsletter", or null. */
    public synchronized String optIn(String email, String identifier) {
        return account(email).optIns.get(identifier);
    }

    public synchronized int passwordResets(String email) {
        return account(email).passwordResets;
    }

    private User account(String email) {
        User user = store.users.get(email.toLowerCase(Locale.ROOT));
        if (user == null) throw new IllegalArgumentException("No account " + email);
        return user;
    }

    // ---- HTTP

    private final class Call {
        final HttpExchange exchange;
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query;
        final Map<String, String> form;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            query = decode(exchange.getRequestURI().getRawQuery());
            form = type != null && type.startsWith("application/x-www-form-urlencoded") ? decode(body) : Map.of();
        }

        String q(String name) {
            return query.get(name);
        }

        Integer qi(String name) {
            String value = query.get(name);
            return value == null || value.isBlank() ? null : number(value);
        }

        String f(String name) {
            return form.getOrDefault(name, "");
        }

        int fi(String name) {
            return number(f(name));
        }

        int id(String name) {
            return number(path.get(name));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String address() {
            return exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        User userOrNull() {
            String token = header(SESSION_HEADER);
            return token == null || "1".equals(header("X-Pathe-No-Session-Token")) ? null : store.sessions.get(token);
        }

        User user() {
            User user = userOrNull();
            if (user == null) throw new Refusal(401, header(SESSION_HEADER) == null ? "invalid_session" : "INVALID_SESSION_TOKEN", "Log in first");
            return user;
        }
    }

    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path.split("/"), handler));
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> out = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return out;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw new Refusal(400, "validation_failed", "Not a number: " + value);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes = new byte[0];
        try {
            Object out;
            Call call = new Call(exchange);
            synchronized (this) {
                out = dispatch(call);
            }
            if (out instanceof Raw raw) {
                status = raw.status();
                type = raw.type();
                bytes = raw.body();
            } else if (out == null) {
                status = 204;
            } else {
                bytes = Json.write(out).getBytes(UTF_8);
            }
        } catch (Refusal r) {
            status = r.status;
            bytes = Json.write(obj("code", r.code, "message", r.getMessage())).getBytes(UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            bytes = Json.write(obj("code", "unknown", "message", String.valueOf(e))).getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(Call call) throws IOException {
        String method = call.exchange.getRequestMethod(), raw = call.exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        String[] parts = raw.split("/");
        for (int i = 0; i < parts.length; i++) parts[i] = URLDecoder.decode(parts[i].replace("+", "%2B"), UTF_8);
        for (Route route : routes) {
            if (!route.method().equals(method) || route.parts().length != parts.length) continue;
            call.path.clear();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                String p = route.parts()[i];
                if (p.startsWith("{")) call.path.put(p.substring(1, p.length() - 1), parts[i]);
                else match = p.equals(parts[i]);
            }
            if (match) return route.handler().handle(call);
        }
        throw new Refusal(404, "not_found", "No endpoint " + method + " /" + raw);
    }

    // ---- accounts

    private Object login(Call c) {
        User user = store.users.get(c.f("email").trim().toLowerCase(Locale.ROOT));
        if (user == null || !user.password.equals(c.f("password"))) {
            throw new Refusal(401, "invalid_credentials", "E-mail address or password is wrong");
        }
        return session(user);
    }

    private Map<String, Object> session(User user) {
        String token = UUID.randomUUID().toString();
        store.sessions.put(token, user);
        return obj("authenticationToken", token, "hasAcceptedTermsAndConditions", user.accepted.contains(Store.GENERAL_TERMS));
    }

    private Object register(Call c) {
        String email = c.f("email").trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || c.f("password").length() < 6 || c.f("firstName").isBlank()) {
            throw new Refusal(400, "validation_failed", "Give an e-mail address, a password of 6 or more characters and a first name");
        }
        if (store.users.containsKey(email)) throw new Refusal(400, "email_already_in_use", "This e-mail address already has an account");
        if (!c.f("hasAcceptedPrivacyStatement").equals("1")) throw new Refusal(400, "validation_failed", "Accept the privacy statement");
        User user = new User(email, c.f("password"), c.f("firstName").trim());
        if (c.f("hasAcceptedTermsAndConditions").equals("1")) user.accepted.add(Store.GENERAL_TERMS);
        store.users.put(email, user);
        return session(user);
    }

    private Object resetPassword(Call c) {
        User user = store.users.get(c.f("email").trim().toLowerCase(Locale.ROOT));
        if (user == null) throw new Refusal(404, "email_not_found", "No account with this e-mail address");
        user.passwordResets++;
        return null;
    }

    private Object page(Call c) {
        Object body = map(store.seed.get("pages")).get(c.path.get("page"));
        if (body == null) throw new Refusal(404, "not_found", "No page " + c.path.get("page"));
        return obj("body", body);
    }

    private Object acceptTerms(Call c) {
        User user = c.user();
        if (!map(store.seed.get("pages")).containsKey(c.f("identifier"))) throw new Refusal(400, "validation_failed", "Unknown terms");
        user.accepted.add(c.f("identifier"));
        return null;
    }

    private Object profile(Call c) {
        User u = c.user();
        return obj("firstName", u.firstName, "email", u.email, "balance", u.balance,
                "hasAcceptedLatestTermsAndConditions", u.accepted.contains(Store.GENERAL_TERMS));
    }

    private Object optInOut(Call c) {
        User user = c.user();
        if (c.f("identifier").isBlank() || !List.of("accepted", "declined").contains(c.f("status"))) {
            throw new Refusal(400, "validation_failed", "Give an identifier and a status accepted or declined");
        }
        user.optIns.put(c.f("identifier"), c.f("status"));
        return null;
    }

    private Object addToWatchlist(Call c) {
        c.user().watchlist.add(num(movie(c.fi("movieId")).get("id")));
        return null;
    }

    private Object removeFromWatchlist(Call c) {
        if (!c.user().watchlist.remove(c.id("id"))) throw new Refusal(404, "not_found", "Not on the watchlist");
        return null;
    }

    private Object watchlist(Call c) {
        User user = c.user();
        List<Map<String, Object>> found = new ArrayList<>();
        for (int id : user.watchlist) {
            Map<String, Object> m = store.movies.get(id);
            if ("1".equals(c.q("includeComingSoon")) || !store.comingSoon(m)) found.add(0, m);
        }
        return "count".equals(c.q("include")) ? movieList(c, found, user, null) : page(c, found, user);
    }

    private Object paymentMethods(Call c) {
        User user = c.user();
        Integer editionId = c.qi("editionId");
        if (editionId != null && !store.editions.containsKey(editionId)) throw new Refusal(404, "not_found", "Unknown edition");
        Connection active = store.activeConnection(user);
        List<Object> out = new ArrayList<>(List.of(obj("method", "wallet", "balance", user.balance, "preferred", active == null)));
        for (Connection x : user.connections.values()) {
            if (x.connected && x.active) {
                out.add(obj("method", "directdebit", "identifier", x.method, "externalUserId", x.externalId, "issuer", x.issuer,
                        "cardNumberEnding", x.ending, "preferred", x == active));
            }
        }
        return obj("paymentMethods", out);
    }

    // ---- catalogue

    private Map<String, Object> movie(int id) {
        Map<String, Object> movie = store.movies.get(id);
        if (movie == null) throw new Refusal(404, "not_found", "Unknown movie " + id);
        return movie;
    }

    private List<Map<String, Object>> search(Call c, String filter) {
        Search.Node query = Search.parse(c.q("q"));
        User user = c.userOrNull();
        Map<Integer, Double> scores = new HashMap<>();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : store.movies.values()) {
            if (!"1".equals(c.q("includeComingSoon")) && store.comingSoon(m) || filter != null && !store.inFilter(user, m, filter)) continue;
            Double score = query.score(field -> store.fieldValues(m, field));
            if (score != null) {
                scores.put(num(m.get("id")), score);
                found.add(m);
            }
        }
        found.sort(order(c.q("sort"), scores));
        return found;
    }

    /** sort is "field asc|desc" on a movie field, "score desc" on relevance; none sorts by popularity. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<Map<String, Object>> order(String sort, Map<Integer, Double> scores) {
        String[] by = (sort == null || sort.isBlank() ? "popularity desc" : sort.trim()).split("\\s+");
        boolean descending = by.length > 1 && by[1].equalsIgnoreCase("desc");
        Comparator<Comparable> direction = (a, b) -> descending ? b.compareTo(a) : a.compareTo(b);
        Function<Map<String, Object>, Comparable> key = m -> {
            Object v = by[0].equals("score") ? scores.get(num(m.get("id"))) : m.get(by[0]);
            return v instanceof Number n ? (Comparable) n.doubleValue() : v instanceof String s ? s.toLowerCase(Locale.ROOT) : null;
        };
        Comparator<Map<String, Object>> popularity = Comparator.comparing(m -> -num(m.get("popularity")));
        return Comparator.comparing(key, Comparator.nullsLast(direction)).thenComparing(popularity);
    }

    private String collectionName(String q) {
        Matcher m = COLLECTION_TERM.matcher(q == null ? "" : q);
        Map<String, Object> collection = m.find() ? store.collections.get(Integer.parseInt(m.group(1))) : null;
        return collection == null ? null : (String) collection.get("name");
    }

    private Object myMovies(Call c) {
        User user = c.user();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : store.movies.values()) {
            for (Ticket t : store.tickets.values()) {
                if (t.owner == user && t.movieId == num(m.get("id")) && !Store.free(t.edition)) {
                    out.add(movieJson(m, user, null));
                    break;
                }
            }
        }
        return out;
    }

    private Object activeMovies(Call c) {
        User user = c.user();
        String filter = Objects.requireNonNullElse(c.q("filter"), "active");
        if (!List.of("rented", "bought", "active").contains(filter)) throw new Refusal(400, "validation_failed", "Unknown filter " + filter);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : store.movies.values()) if (store.inFilter(user, m, filter)) found.add(m);
        return movieList(c, found, user, null);
    }

    private Object recommended(Call c) {
        Map<String, Object> movie = movie(c.id("id"));
        Map<Map<String, Object>, Integer> shared = new LinkedHashMap<>();
        for (Map<String, Object> m : store.movies.values()) {
            int n = 0;
            for (Object g : list(m.get("genres"))) if (list(movie.get("genres")).contains(g)) n++;
            if (n > 0 && m != movie) shared.put(m, n);
        }
        List<Map<String, Object>> found = new ArrayList<>(shared.keySet());
        found.sort(Comparator.comparing((Map<String, Object> m) -> -shared.get(m)).thenComparing(m -> -num(m.get("popularity"))));
        return movieList(c, found, c.userOrNull(), null);
    }

    private Object rate(Call c) {
        User user = c.user();
        String rating = c.f("rating").toLowerCase(Locale.ROOT);
        if (!List.of("love", "like", "dislike").contains(rating)) throw new Refusal(400, "validation_failed", "Rating is love, like or dislike");
        user.ratings.put(num(movie(c.id("id")).get("id")), rating);
        return null;
    }

    private Object unrate(Call c) {
        if (c.user().ratings.remove(c.id("id")) == null) throw new Refusal(404, "not_found", "No rating for this movie");
        return null;
    }

    private Object collection(Call c) {
        if (!c.path.get("id").matches("\\d+")) { // a web link's slug: the name in lower case, words joined by '-'
            for (Map<String, Object> k : store.collections.values()) {
                if (((String) k.get("name")).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").equals(c.path.get("id"))) return collectionJson(k, pageSize(c), c.userOrNull());
            }
            throw new Refusal(404, "not_found", "Unknown collection");
        }
        Map<String, Object> collection = store.collections.get(c.id("id"));
        if (collection == null) throw new Refusal(404, "not_found", "Unknown collection");
        String sale = c.q("saleType");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : store.moviesOf(collection)) {
            for (Map<String, Object> e : store.editionsOf(m)) {
                if (sale == null || !Store.free(e) && sale.equalsIgnoreCase((String) e.get("sale"))) {
                    found.add(m);
                    break;
                }
            }
        }
        return pagedList(c, found, (String) collection.get("name"));
    }

    private Object person(Call c) {
        Map<String, Object> person = store.persons.get(c.id("id"));
        if (person == null) throw new Refusal(404, "not_found", "Unknown person");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : store.movies.values()) if (store.fieldValues(m, "crewId").contains(c.path.get("id"))) found.add(m);
        return pagedList(c, found, (String) person.get("name"));
    }

    private Object trailers(Call c) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : store.movies.values()) {
            if (store.editionsOf(m).stream().anyMatch(e -> e.get("type").equals("Trailer"))) found.add(m);
        }
        found.sort(order(null, Map.of()));
        return movieList(c, found, c.userOrNull(), "Trailers");
    }

    private Object genres(Call c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : store.genres.values()) {
            boolean used = store.movies.values().stream().anyMatch(m -> list(m.get("genres")).contains(g.get("id")));
            if (used || "1".equals(c.q("showAll"))) out.add(g);
        }
        int from = Math.min(out.size(), Objects.requireNonNullElse(c.qi("offset"), 0));
        return out.subList(from, Math.min(out.size(), from + pageSize(c)));
    }

    /** name is "slot:count,slot:count"; the answer is an object of the known slots by name. */
    private Object slots(Call c) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String wanted : Objects.requireNonNullElse(c.q("name"), "").split(",")) {
            String[] p = wanted.trim().split(":");
            Map<String, Object> slot = map(map(store.seed.get("slots")).get(p[0]));
            if (slot == null) continue;
            List<Object> banners = new ArrayList<>();
            for (Object b : list(slot.get("banners"))) {
                Map<String, Object> banner = new LinkedHashMap<>(map(b));
                banner.put("image", base + "images/banners/" + p[0] + "-" + banners.size() + "-[format].jpg");
                if ("movie".equals(banner.get("linkType"))) banner.put("price", prices(movieEditions(movie(number((String) banner.get("linkRef"))), null), "price", true));
                banners.add(banner);
            }
            Map<String, Object> collection = slot.get("collection") == null ? null : store.collections.get(num(slot.get("collection")));
            out.put(p[0], obj("type", slot.get("type"), "name", p[0], "banners", banners,
                    "collection", collection == null ? null : collectionJson(collection, Math.max(1, p.length > 1 ? number(p[1]) : 100), c.userOrNull())));
        }
        return out;
    }

    // ---- orders, tickets, heartbeats

    private Object order(Call c) {
        Ticket t = store.order(c.userOrNull(), c.address(), c.id("id"), c.fi("editionId"), c.f("paymentMethod"), c.f("voucherCode"));
        return ticketJson(t, null);
    }

    private Object ticket(Call c) {
        Ticket t = store.ticket(c.userOrNull(), c.id("id"));
        Integer product = c.qi("productId");
        if (product != null && !store.allowedEditions(t).contains(store.productEdition(product))) {
            throw new Refusal(400, "validation_failed", "This ticket does not cover product " + product);
        }
        return ticketJson(t, product);
    }

    private Object updateTicket(Call c) {
        Ticket t = store.ticket(c.userOrNull(), c.id("id"));
        t.offset = Math.max(0, c.fi("offset"));
        t.audio = Store.blank(c.f("preferredAudio")) ? null : c.f("preferredAudio");
        t.subtitle = Store.blank(c.f("preferredSubtitle")) ? null : c.f("preferredSubtitle");
        return ticketJson(t, null);
    }

    private Object multiscreen(Call c) {
        Ticket t = store.ticket(c.userOrNull(), c.id("id"));
        List<Object> out = new ArrayList<>();
        for (Object platform : list(store.seed.get("multiscreen"))) {
            for (Map<String, Object> e : store.allowedEditions(t)) out.add(obj("edition", e.get("type"), "platform", platform));
        }
        return obj("multiscreen", out);
    }

    private Object heartbeat(Call c) {
        Ticket t = store.ticket(c.userOrNull(), c.fi("ticketId"));
        String device = Objects.requireNonNullElse(c.header(DEVICE_HEADER), c.address()).replace("-l3-", "-");
        int position;
        try {
            position = c.f("position").contains(":") ? LocalTime.parse(c.f("position")).toSecondOfDay() : c.fi("position");
        } catch (RuntimeException e) {
            throw new Refusal(400, "validation_failed", "Bad position " + c.f("position"));
        }
        String[] result = store.heartbeat(t, c.f("token"), device, position);
        return obj("code", result[0], "message", result[1], "timeout", Store.HEARTBEAT_SECONDS, "editions", editionsJson(store.allowedEditions(t)));
    }

    // ---- payments

    private Object depositOptions(Call c) {
        c.user();
        List<Object> out = new ArrayList<>();
        for (Object cents : list(store.seed.get("depositOptions"))) out.add(cents.toString());
        return obj("depositOptions", out);
    }

    private Object paymentMethodInfo(Call c) {
        String code = c.path.get("method").startsWith(":") ? c.q("paymentmethod") : c.path.get("method");
        Map<String, Object> info = map(map(store.seed.get("paymentMethods")).get(code));
        if (info == null) throw new Refusal(404, "not_found", "Unknown payment method " + code);
        return obj("code", code, "name", info.get("name"), "issuers", info.get("issuers"));
    }

    /** The issuer code checked against a payment method's issuers; iDEAL needs one, a card may leave it out. */
    private String issuer(String method, String issuer) {
        Map<String, Object> info = map(map(store.seed.get("paymentMethods")).get(method));
        if (info == null) throw new Refusal(400, "validation_failed", "Unknown payment method " + method);
        if (issuer.isEmpty() && !method.equals("ideal")) return null;
        if (list(info.get("issuers")).stream().noneMatch(i -> map(i).get("code").equals(issuer))) {
            throw new Refusal(400, "validation_failed", "Unknown issuer " + issuer);
        }
        return issuer;
    }

    private Object deposit(Call c) {
        User user = c.user();
        int credit = c.fi("credit");
        if (credit <= 0) throw new Refusal(400, "validation_failed", "Credit must be positive");
        if (c.f("type").equals("giftcard")) {
            Giftcard card = giftcard(c.f("giftcard"), c.f("pincode"));
            if (credit > card.balance) throw new Refusal(400, "validation_failed", "The gift card holds less than this");
            card.balance -= credit;
            user.balance += credit;
            return null;
        }
        return pending(store.payment(user, c.f("type"), issuer(c.f("type"), c.f("issuer")), credit));
    }

    /** A payment through the provider: for an edition it gives that edition's ticket; a number that names no edition is cents for the balance. */
    private Object directPayment(Call c) {
        User user = c.user();
        String type = c.f("type");
        Map<String, Object> edition = store.editions.get(c.fi("editionId"));
        Payment p;
        if (edition != null) {
            if (!store.allowed.contains(c.address())) throw new Refusal(403, "invalid_ip", "No access from this address");
            if (!user.accepted.contains(Store.GENERAL_TERMS)) throw new Refusal(403, "terms_and_conditions_not_accepted", "Accept the terms and conditions first");
            String code = c.f("voucherCode");
            Voucher voucher = Store.blank(code) ? null : store.voucherFor(code, num(edition.get("movieId")), edition);
            p = store.payment(user, type, issuer(type, c.f("issuer")), voucher == null ? num(edition.get("price")) : voucher.amount);
            p.edition = edition;
            p.voucher = voucher == null ? null : code;
        } else {
            if (c.fi("editionId") <= 0) throw new Refusal(400, "validation_failed", "No edition and no amount");
            p = store.payment(user, type, issuer(type, c.f("issuer")), c.fi("editionId"));
        }
        p.remember = c.f("remember").equals("1");
        return pending(p);
    }

    private Map<String, Object> pending(Payment p) {
        return obj("issuer", p.issuer, "gatewayUrl", base + "gateway/" + p.id, "id", p.id);
    }

    private Payment payment(Call c, long id) {
        Payment p = store.payments.get(id);
        if (p == null || p.user != c.user()) throw new Refusal(404, "not_found", "Unknown transaction");
        return p;
    }

    private Object transactionStatus(Call c) {
        Payment p = payment(c, c.id("id"));
        return obj("code", p.paid ? "ok" : p.cancelled ? "failed" : "nok", "message", p.paid ? "Payment received" : "Payment not received",
                "ticket", p.ticket == null ? null : ticketJson(p.ticket, null));
    }

    /** The provider's payment page: it shows the payment, which stays open until a test marks it paid. */
    private Object gateway(Call c) {
        Payment p = store.payments.get((long) c.id("id"));
        if (p == null) throw new Refusal(404, "not_found", "Unknown payment");
        String state = p.paid ? "betaald" : p.cancelled ? "geannuleerd" : "open";
        return new Raw(200, "text/html; charset=utf-8", "<html><body><h1>Betaling " + p.id + "</h1><p>" + p.type
                + (p.issuer == null ? "" : " (" + p.issuer + ")") + ": " + p.amount + " cent, " + state + "</p></body></html>");
    }

    private Object connections(Call c) {
        List<Object> out = new ArrayList<>();
        for (Connection x : c.user().connections.values()) out.add(connectionJson(x));
        return obj("paymentconnections", out);
    }

    private Map<String, Object> connectionJson(Connection x) {
        return obj("identifier", x.method, "externalUserId", x.externalId, "connectionMethod", x.method,
                "description", map(store.seed.get("connections")).get(x.method), "isConnected", x.connected, "isActive", x.active,
                "params", x.pending == null ? null : obj("pollToken", x.pending.pollToken, "redirect", obj("url", base + "gateway/" + x.pending.id)),
                "connectionParams", obj("issuer", x.issuer, "cardNumberEnding", x.ending));
    }

    /** Connecting goes through the provider: the connection stays pending until its payment is marked paid. */
    private Object connect(Call c) {
        User user = c.user();
        String method = c.path.get("id");
        if (!map(store.seed.get("connections")).containsKey(method)) throw new Refusal(404, "not_found", "Unknown connection method " + method);
        Connection x = new Connection(method);
        x.issuer = method.equals("sepadirectdebit") ? issuer("ideal", c.f("issuer")) : null;
        Payment p = store.payment(user, method, x.issuer, method.equals("sepadirectdebit") ? 1 : 0);
        p.connection = x;
        p.pollToken = UUID.randomUUID().toString();
        x.pending = p;
        Connection old = user.connections.put(method, x);
        if (old != null && old.pending != null) old.pending.cancelled = true;
        return obj("connectionResult", List.of(connectionJson(x)));
    }

    private Object connectionStatus(Call c) {
        User user = c.user();
        Payment p = store.payments.values().stream().filter(x -> x.user == user && c.path.get("token").equals(x.pollToken)).findFirst()
                .orElseThrow(() -> new Refusal(404, "not_found", "Unknown poll token"));
        String code = p.paid ? "ok" : p.cancelled ? "error" : "pending";
        return obj("paymentConnectionStatuses", List.of(obj("code", code, "message", "Connection " + code)));
    }

    private Connection connection(Call c) {
        Connection x = c.user().connections.get(c.path.get("id"));
        if (x == null) throw new Refusal(404, "not_found", "No such payment connection");
        return x;
    }

    private Object activate(Call c) {
        Connection x = connection(c);
        if (!x.connected) throw new Refusal(400, "validation_failed", "This connection is not connected yet");
        x.active = true;
        return null;
    }

    /** Deactivating a connection that never connected cancels it. */
    private Object deactivate(Call c) {
        Connection x = connection(c);
        if (x.connected) {
            x.active = false;
        } else {
            x.pending.cancelled = true;
            c.user().connections.remove(x.method);
        }
        return null;
    }

    private Object deleteConnection(Call c) {
        Connection x = connection(c);
        if (x.pending != null) x.pending.cancelled = true;
        c.user().connections.remove(x.method);
        return null;
    }

    // ---- vouchers and gift cards

    private Object voucherInfo(Call c) {
        User user = c.user();
        String code = c.path.get("code");
        if (store.giftcards.containsKey(code)) throw new Refusal(400, "giftcard_given", "This code is a gift card");
        Voucher v = store.vouchers.get(code);
        if (v == null) throw new Refusal(404, "invalid_voucher", "Invalid voucher code given");
        Map<String, Object> voucher = obj("code", code, "type", v.type, "amount", v.amount);
        if (v.used) return obj("code", "nok", "message", "This voucher has already been used", "voucher", voucher);
        if (v.type.equals("deposit")) {
            v.used = true;
            user.balance += v.amount;
            return obj("code", "ok", "message", "Credit added", "voucher", voucher);
        }
        Integer movieId = c.qi("movieId"), editionId = c.qi("editionId");
        if (movieId != null) movie(movieId);
        Map<String, Object> edition = editionId == null ? null : store.editions.get(editionId);
        if (editionId != null && edition == null) throw new Refusal(404, "not_found", "Unknown edition");
        boolean fits = store.fits(v, movieId, edition);
        Integer shown = v.type.equals("movie") ? Integer.valueOf(v.ref) : fits ? movieId : null;
        Map<String, Object> collection = store.collections.get(v.ref);
        return obj("code", fits ? "ok" : "nok", "message", fits ? "Voucher accepted" : "This voucher is not for this movie", "voucher", voucher,
                "sale_type", v.saleType.toLowerCase(Locale.ROOT), "movie", shown == null ? null : movieJson(store.movies.get(shown), user, v.saleType),
                "collection", v.type.equals("collection") ? obj("id", v.ref, "name", collection.get("name")) : null);
    }

    private Giftcard giftcard(String code, String pin) {
        Giftcard card = store.giftcards.get(code);
        if (card == null) throw new Refusal(404, "not_found", "Unknown gift card");
        if (pin != null && !card.pin.equals(pin)) throw new Refusal(403, "validation_failed", "Wrong pin code");
        return card;
    }

    private Object giftcardInfo(Call c) {
        Giftcard card = giftcard(c.path.get("code"), Objects.requireNonNullElse(c.q("pincode"), ""));
        List<Object> options = new ArrayList<>();
        for (Object cents : list(store.seed.get("depositOptions"))) if (num(cents) < card.balance) options.add(cents);
        return obj("giftcard", obj("id", c.path.get("code"), "balance", card.balance),
                "depositOptions", obj("options", options, "includeFullAmount", card.balance > 0));
    }

    private Object giftcardStatus(Call c) {
        if (giftcard(c.path.get("code"), null).balance == 0) throw new Refusal(400, "validation_failed", "This gift card is empty");
        return obj("status", "normal");
    }

    // ---- DRM: the authentication server hands out custom data; the licence server refuses every request

    private Object drmAuth(Call c) {
        String id = c.f("ticket_id");
        Ticket t = id.matches("\\d{1,9}") ? store.tickets.get(Integer.parseInt(id)) : null;
        if (t == null || !t.token.equals(c.f("session")) || !t.playable()) return new Raw(403, "text/plain", "Not authorised for this ticket");
        String grant = UUID.randomUUID().toString();
        store.licenceGrants.put(grant, t.id);
        return new Raw(200, "text/plain; charset=utf-8", grant);
    }

    /** A playable ticket's stream (see Dash): the manifest named by its product, the init segment, the numbered segments. */
    private Object stream(Call c) {
        Ticket t = store.tickets.get(c.id("id"));
        String file = c.path.get("file");
        if (t == null || !t.playable()) return new Raw(404, "text/plain", "No such stream");
        boolean trailer = t.edition.get("type").equals("Trailer");
        Map<String, Object> movie = store.movies.get(t.movieId);
        if (file.endsWith(".mpd")) {
            String product = file.substring(0, file.length() - 4);
            return new Raw(200, "application/dash+xml", Dash.manifest(trailer ? 150 : num(movie.get("length")) * 60, (String) movie.get("language"), product, !trailer));
        }
        if (file.equals("init.mp4")) return new Raw(200, "video/mp4", Dash.init());
        return file.matches("[1-9]\\d{0,5}\\.m4s") ? new Raw(200, "video/mp4", Dash.segment(number(file.substring(0, file.indexOf('.'))))) : new Raw(404, "text/plain", "No such segment");
    }

    /**
     * Unlike a real DRM licence server, which answers an authorised request with a licence, this
     * one answers 403 every time; only the message differs, telling whether the customdata header
     * carries a grant that drmAuth handed out.
     */
    private Object drmLicence(Call c) {
        String data = c.header("customdata");
        throw new Refusal(403, "licence_refused", data != null && store.licenceGrants.containsKey(data) ? "No licence for this device" : "Unknown custom data");
    }

    // ---- images

    /**
     * A movie's poster, still or background, a slot's banner or a collection's image, in the format ("750x1066") its
     * URL names: the one placeholder picture of its kind in images/ beside the catalogue, a solid colour each.
     */
    private Object image(Call c) throws IOException {
        Matcher m = IMAGE_FILE.matcher(c.path.get("file"));
        String kind = Objects.requireNonNullElse(c.path.get("kind"), "movies");
        Map<String, Object> slot = m.matches() && kind.equals("banners") ? map(map(store.seed.get("slots")).get(m.group(1))) : null;
        boolean known = m.matches() && switch (kind) {
            case "movies" -> m.group(1).matches("poster|still|background") && store.movies.containsKey(c.id("id"));
            case "banners" -> slot != null && m.group(2) != null && Integer.parseInt(m.group(2)) < list(slot.get("banners")).size();
            case "collections" -> m.group(1).matches("\\d{1,9}") && store.collections.containsKey(Integer.parseInt(m.group(1)));
            default -> false;
        };
        if (!known) return new Raw(404, "text/plain", "No such image");
        String picture = kind.equals("movies") ? m.group(1) : kind.substring(0, kind.length() - 1);
        try (var in = Backend.class.getResourceAsStream("/stubs/backend/images/" + picture + ".jpg")) {
            return new Raw(200, "image/jpeg", in.readAllBytes());
        }
    }

    // ---- JSON in the app's field names

    private int pageSize(Call c) {
        Integer size = c.qi("pageSize");
        return size == null || size <= 0 ? 20 : size;
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    private List<Object> page(Call c, List<Map<String, Object>> found, User user) {
        int from = Math.min(found.size(), Math.max(0, Objects.requireNonNullElse(c.qi("offset"), 0)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : found.subList(from, Math.min(found.size(), from + pageSize(c)))) out.add(movieJson(m, user, null));
        return out;
    }

    private Map<String, Object> movieList(Call c, List<Map<String, Object>> found, User user, String name) {
        return obj("count", found.size(), "pageCount", pages(found.size(), pageSize(c)), "collectionName", name, "movies", page(c, found, user));
    }

    private Map<String, Object> pagedList(Call c, List<Map<String, Object>> found, String name) {
        return obj("movieCount", found.size(), "moviePageCount", pages(found.size(), pageSize(c)), "name", name, "movies", page(c, found, c.userOrNull()));
    }

    private Map<String, Object> collectionJson(Map<String, Object> collection, int limit, User user) {
        List<Map<String, Object>> found = store.moviesOf(collection);
        List<Object> movies = new ArrayList<>();
        for (Map<String, Object> m : found.subList(0, Math.min(limit, found.size()))) movies.add(movieJson(m, user, null));
        return obj("id", collection.get("id"), "name", collection.get("name"), "description", collection.get("description"), "type", collection.get("type"),
                "image", base + "images/collections/" + collection.get("id") + "-[format].jpg", "movies", movies,
                "movieCount", found.size(), "moviePageCount", pages(found.size(), limit));
    }

    /** A movie's editions, or only the paid ones of one sale type. */
    private List<Map<String, Object>> movieEditions(Map<String, Object> movie, String sale) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : store.editionsOf(movie)) if (sale == null || !Store.free(e) && sale.equalsIgnoreCase((String) e.get("sale"))) out.add(e);
        return out;
    }

    private Map<String, Object> movieJson(Map<String, Object> movie, User user, String sale) {
        int id = num(movie.get("id"));
        Map<String, Object> out = new LinkedHashMap<>();
        movie.forEach((k, v) -> {
            if (!INTERNAL.contains(k)) out.put(k, v);
        });
        String images = base + "images/movies/" + id + "/";
        out.put("thumb", images + "poster-[format].jpg");
        out.put("still", images + "still-[format].jpg");
        out.put("background", images + "background-[format].jpg");
        out.put("languages", List.of(movie.get("language")));
        out.put("subtitleLanguage", list(movie.get("subtitleLanguages")).stream().findFirst().orElse(null));
        List<Object> genres = new ArrayList<>(), crew = new ArrayList<>();
        for (Object g : list(movie.get("genres"))) genres.add(store.genres.get(num(g)));
        for (Object c : list(movie.get("crew"))) {
            crew.add(obj("id", list(c).get(0), "name", store.persons.get(num(list(c).get(0))).get("name"), "role", list(c).get(1)));
        }
        out.put("genres", genres);
        out.put("crew", crew);
        List<Map<String, Object>> editions = movieEditions(movie, sale);
        out.put("editions", editionsJson(editions));
        out.put("price", prices(editions, "price", false));
        out.put("originalPrice", prices(editions, "was", false));
        out.put("rating", obj("user", user == null ? null : user.ratings.get(id), "total", store.ratingTotal(movie)));
        if (user != null) {
            out.put("inWatchlist", user.watchlist.contains(id));
            List<Object> tickets = new ArrayList<>();
            for (Ticket t : store.tickets.values()) if (t.owner == user && t.movieId == id) tickets.add(ticketJson(t, null));
            out.put("tickets", tickets);
        }
        return out;
    }

    /** The lowest paid price in cents per sale type ({TVOD, EST}), or the lowest of all. */
    private static Object prices(List<Map<String, Object>> editions, String key, boolean lowest) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map<String, Object> e : editions) {
            if (!Store.free(e) && e.get(key) != null) out.merge(lowest ? "" : (String) e.get("sale"), e.get(key), (a, b) -> num(a) <= num(b) ? a : b);
        }
        return out.isEmpty() ? null : lowest ? out.get("") : out;
    }

    /** Editions as {type: {saleType: {media, products: [android product with its multiscreen ids, other platforms]}}}. */
    private Map<String, Object> editionsJson(List<Map<String, Object>> editions) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map<String, Object> e : editions) {
            List<Object> multiscreen = new ArrayList<>(), products = new ArrayList<>();
            for (Object platform : list(store.seed.get("multiscreen"))) {
                multiscreen.add(obj("platform", platform, "edition", e.get("type"), "product_id", store.productId(e, (String) platform)));
                products.add(product(e, (String) platform, null));
            }
            products.add(0, product(e, "android", multiscreen));
            map(out.computeIfAbsent((String) e.get("type"), k -> new LinkedHashMap<>()))
                    .put((String) e.get("sale"), obj("media", store.seed.get("media"), "products", products));
        }
        return out;
    }

    private Map<String, Object> product(Map<String, Object> e, String platform, List<Object> multiscreen) {
        return obj("id", store.productId(e, platform), "platform", platform, "price", e.get("price"), "originalPrice", e.get("was"),
                "login", !e.get("type").equals("Trailer"), "rentalPeriod", e.get("hours"), "multiscreen", multiscreen);
    }

    /** A ticket as the app reads it: offset/expires/edition* fields, and a stream (rawData with the DRM servers) while playable. */
    private Map<String, Object> ticketJson(Ticket t, Integer productId) {
        int product = productId == null ? num(t.edition.get("id")) : productId;
        String platform = store.platformOf(product);
        boolean playable = t.playable();
        Map<String, Object> stream = obj("id", t.id, "token", t.token, "url", base + "streams/" + t.id + "/" + product + ".mpd", "version", 1,
                "rawData", obj("licenseserver", base + "drm/licence", "authenticationserver", base + "drm/auth", "assetId", product, "session", t.token));
        return obj("id", t.id, "movieId", t.movieId, "offset", t.offset, "price", t.price, "playable", playable,
                "createdAt", t.created.truncatedTo(ChronoUnit.SECONDS).toString(),
                "expires", t.expires == null ? null : t.expires.truncatedTo(ChronoUnit.SECONDS).toString(),
                "preferredAudio", t.audio, "preferredSubtitle", t.subtitle, "editionId", product, "editionType", t.edition.get("type"),
                "editionSaleType", t.edition.get("sale"), "editionMedium", platform.equals("android") ? "Phone" : "Television",
                "editionPlatform", platform, "stream", playable ? stream : null);
    }
}
