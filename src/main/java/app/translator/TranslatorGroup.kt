package app.translator

import app.core2.UserResponse

/**
 * Translator数据, 包括多个Translator
 */
class TranslatorGroup(val translators: List<UserResponse.UserData>)
