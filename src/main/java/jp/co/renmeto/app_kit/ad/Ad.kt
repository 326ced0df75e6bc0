package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * The ad kit's registry: the known networks and the spots registered from config strings.
 */
object Ad {

    /**
     * Turns every spot's ads off while false.
     */
    var enabled = true

    /**
     * Requests the networks' test spot IDs instead of the real ones.
     */
    var isTestMode = false

    /**
     * Address of the ad server that SimpleAd spots are fetched from (system property
     * "adserver.url", e.g. a stand-in server on this machine); null for none, and then they show
     * nothing.
     */
    val serverUrl: String?
        get() = System.getProperty("adserver.url")?.takeIf { it.isNotBlank() }

    /**
     * Insertion-ordered, so adNetworks lists networks in registration order. Re-registering a name
     * keeps its place.
     */
    private val networks = linkedMapOf<String, AdNetwork>()

    init {
        registerAdNetwork(SimpleAdAdNetwork)
        // Registered with no house ads, so it stays unavailable until registerAdNetwork replaces
        // it with a filled list.
        registerAdNetwork(HouseAdAdNetwork())
        registerAdNetwork(AdMobAdNetwork)
        registerAdNetwork(AdGenerationAdNetwork)
    }

    val adNetworks: List<AdNetwork>
        get() = networks.values.toList()

    /**
     * Adds a network, or replaces the one of the same name.
     */
    fun registerAdNetwork(network: AdNetwork) {
        networks[network.name] = network
    }

    fun adNetwork(name: String): AdNetwork? = networks[name]

    /**
     * Makes the spot that config names, "<network>,<WxH>,<spotId>" with an optional fourth field
     * "adaptive", e.g. "SimpleAd,300x250,dad_cr_banner_300x250". A blank config gives the null
     * spot (no ad).
     */
    @Throws(AdSpot.InvalidAdSpotException::class)
    fun registerAdSpot(targetActivityClass: Class<out Activity>, config: String, type: AdType): AdSpot {
        if (config.isBlank()) return AdSpot.nullAdSpot
        // Fields are trimmed, so "SimpleAd, 300x250, id" is accepted. A trailing comma after the
        // spot ID gives an empty fourth field, which is rejected as an option.
        val fields = config.split(",").map { it.trim() }
        if (fields.size !in 3..4) {
            throw AdSpot.InvalidAdSpotException("Invalid ad spot config: $config")
        }
        val network = networks[fields[0]]
            ?: throw AdSpot.InvalidAdSpotException("Unknown ad network: ${fields[0]}")
        val size = AppKitAdSize.parse(fields[1])
            ?: throw AdSpot.InvalidAdSpotException("Invalid ad size: ${fields[1]}")
        // Catches "SimpleAd,300x250," and a spot ID of only spaces.
        if (fields[2].isEmpty()) {
            throw AdSpot.InvalidAdSpotException("Missing spot ID: $config")
        }
        val isAdaptive = when (fields.getOrNull(3)) {
            null -> false
            "adaptive" -> true
            else -> throw AdSpot.InvalidAdSpotException("Invalid ad spot option: ${fields[3]}")
        }
        return AdSpot(targetActivityClass, network, AdSpot.AdInfo(size, isAdaptive), fields[2], type)
    }
}
