/*
 * Holds one shared, read-only default list of fifty category code strings for other code to use.
 */
package ad.iab

object IabCategories {

    /**
     * Built once when the object is first accessed. Because listOf gives a read-only List, callers
     * cannot change the entries through this reference; each code appears once, in ascending order
     * of its first number and then its second.
     */
    val DEFAULT = listOf(
        "IAB1-1",
        "IAB4-10",
        "IAB7-4",
        "IAB7-5",
        "IAB7-6",
        "IAB7-7",
        "IAB7-8",
        "IAB7-9",
        "IAB7-10",
        "IAB7-11",
        "IAB7-19",
        "IAB7-20",
        "IAB7-21",
        "IAB7-22",
        "IAB7-25",
        "IAB7-27",
        "IAB7-28",
        "IAB7-29",
        "IAB7-30",
        "IAB7-31",
        "IAB7-32",
        "IAB7-33",
        "IAB7-34",
        "IAB7-35",
        "IAB7-36",
        "IAB7-37",
        "IAB7-38",
        "IAB7-39",
        "IAB7-41",
        "IAB7-42",
        "IAB7-43",
        "IAB7-44",
        "IAB7-45",
        "IAB9-11",
        "IAB11-1",
        "IAB11-2",
        "IAB11-3",
        "IAB11-4",
        "IAB11-5",
        "IAB13-8",
        "IAB13-9",
        "IAB13-12",
        "IAB14-2",
        "IAB14-3",
        "IAB14-4",
        "IAB14-5",
        "IAB14-6",
        "IAB14-7",
        "IAB14-8",
        "IAB18-2"
    )
}
