package common

import mobi.renvitec.home.bookshelf.SuggestionBlock

/**
 * The last recommendation block the bookshelf loaded. It lives for the process, so a bookshelf
 * view created later shows it before its own request returns.
 */
var cachedBlock: SuggestionBlock? = null
