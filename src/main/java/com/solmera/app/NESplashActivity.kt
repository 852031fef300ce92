/*
 * A splash activity that takes all of its behaviour from ToonSplashActivity unchanged.
 */
package com.solmera.app

import app.splash.ToonSplashActivity

class NESplashActivity : ToonSplashActivity()
