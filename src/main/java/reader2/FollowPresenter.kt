package reader2

/**
 * The follow header page of the paged reader, shown before an episode that has no previous one.
 * It carries no data; its view comes from the layout registered for this type.
 */
class FollowPresenter
