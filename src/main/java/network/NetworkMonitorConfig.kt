/*
 * A BaseConfig subclass with no members; all its behaviour comes from BaseConfig.
 */
package network

import config.BaseConfig

class NetworkMonitorConfig : BaseConfig()
