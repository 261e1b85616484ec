package utils;

/**
 * Shared by all screens, so ad requests from any of them move the same count.
 */
public class AdCounter {
    public static int count = 0;
    /**
     * Offline, next is refused once the current page is past this index: pages 0 to 4 reachable.
     */
    public static int offlineLimit = 3;
}
