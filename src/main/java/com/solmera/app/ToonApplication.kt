/*
 * An open application class that adds nothing to FeatureFlagRegistrar itself.
 */
package com.solmera.app

import app.startup2.FeatureFlagRegistrar

open class ToonApplication : FeatureFlagRegistrar()
