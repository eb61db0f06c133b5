/*
 * Lists fixed pixel sizes for image kinds. dimensions renders each size as "widthxheight" text,
 * for example "226x320" for MoviePosterTv, which applyFormat inserts into image URLs.
 */
package nl.torviren.thuis.common.analytics

enum class ImageSize(
    val width: Int,
    val height: Int
) {
    MoviePosterTv(226, 320),
    MoviePosterNormal(292, 414),
    MoviePosterLarge(450, 640),
    MoviePosterExtraLarge(750, 1066),
    BannerNormal(442, 208),
    BannerLarge(750, 768),
    BannerLargeTablet(2048, 968),
    BannerIcon(104, 104),
    Still(1920, 1080),
    StillSmall(602, 339),
    Bundle(720, 480),
    Carousel(2048, 968);

    val dimensions: String = "${width}x$height"
}
