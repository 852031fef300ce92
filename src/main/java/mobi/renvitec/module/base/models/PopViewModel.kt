package mobi.renvitec.module.base.models

import java.io.Serializable

/**
 * The "pop_view" object of an episode payload (BaseEpisode.popView). Nothing in the app reads its
 * contents yet, so it declares no fields; fastjson skips the keys it holds.
 */
class PopViewModel : Serializable
