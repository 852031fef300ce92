package app.payaction

/**
 * 每一次操作的 (CREATE, UPDATE, DELETE)
 */
class ActionRecord(action: ActionType) {

    /**
     * 操作状态
     */
    enum class ActionType {
        /**
         * CREATE, UPDATE and DELETE are the only kinds of operation a record describes.
         */
        CREATE,
        UPDATE,
        DELETE
    }
}
