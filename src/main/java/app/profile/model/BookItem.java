package app.profile.model;

import mobi.renvitec.module.usercenter.models.ContributionItem;

/**
 * One work in a user's book list grid: cover, title, an optional badge and watch count, and the
 * page a tap opens. It is a ContributionItem, the type that the list's other rows (the book-list
 * order page's) take; the work's id is what the order page sends in the new order.
 */
public class BookItem extends ContributionItem {
}
