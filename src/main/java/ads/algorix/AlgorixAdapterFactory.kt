package ads.algorix

import ads.api.PlaceholderApiAd

/**
 * The supplier for the "api_algorix" vendor entries of the ad config. The tree holds no Algorix
 * ad formats (only its response model, AdResponse), so it loads none: every request for it
 * answers no ad.
 */
class AlgorixAdapterFactory : PlaceholderApiAd("api_algorix")
