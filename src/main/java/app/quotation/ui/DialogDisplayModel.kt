/*
 * Holds up to two optional dialogue items and a flag that marks display of a single dialogue.
 */
package app.quotation.ui

import mobi.renvitec.community.audio.template.StoryTemplate

data class DialogDisplayModel(
    val firstDialog: StoryTemplate.DialogueItem?,
    val secondDialog: StoryTemplate.DialogueItem?,
    val onlyDialog: Boolean
)
