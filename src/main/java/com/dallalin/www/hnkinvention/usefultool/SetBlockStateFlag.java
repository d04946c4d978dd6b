package com.dallalin.www.hnkinvention.usefultool;

/**
 * Named bits for the flags argument of World.func_180501_a (setBlockState).
 */
public class SetBlockStateFlag {

    // Notifies the neighbouring blocks of the change.
    public static final int BLOCK_UPDATE = 1;
    // Sends the change to the clients.
    public static final int SEND_TO_CLIENTS = 2;

    /**
     * ORs the given flags together, e.g. get(BLOCK_UPDATE, SEND_TO_CLIENTS) gives 3.
     */
    public static int get(int... flags) {
        // Starts at 0: no flags give 0, and passing a flag twice changes nothing.
        int result = 0;
        for (int flag : flags) {
            result |= flag;
        }
        return result;
    }
}
