package app.resume

/**
 * The remote side of BeldaVikRepository (dialog novel roles and avatars); the repository sends the
 * requests itself and holds one for its lifetime.
 */
class BeldaVikApi
