package app.referrer

/**
 * Where a product request comes from; picks the filters ProductRequestBuilder.buildRequest sends.
 */
enum class ProductBrowseMode {
    BannerHome,
    BrowseItem,
    WowDeals,
    SimilarItemsWithOA,
    RecentSearch,
    ConfigurableAds,
    SuggestedItems,
    MyShoppingList,
    SimilarItems,
    ProductDetails,
    TrendingSearch,
    TrendingSearches,
    TrendingNowProductIds,
    StoreProducts,
    ByProductId,
    TrendingNowProducts
}

/**
 * Which configurable-ad list ProductBrowseMode.ConfigurableAds asks for.
 */
enum class AdsType {
    Default,
    ConfigurableAdsLatestDeal
}
