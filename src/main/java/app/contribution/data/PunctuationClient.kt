package app.contribution.data

/**
 * The AI punctuation service as AiPunctuationViewModel holds it. The request itself is built by
 * the view model, which only checks that a client exists.
 */
class PunctuationClient
