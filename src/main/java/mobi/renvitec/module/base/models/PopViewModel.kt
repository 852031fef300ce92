package mobi.renvitec.module.base.models

import java.io.Serializable

/**
 * The "pop_view" object that an episode response may carry. Nothing reads its fields.
 */
class PopViewModel : Serializable
