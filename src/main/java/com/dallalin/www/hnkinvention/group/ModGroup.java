/*
 * Holds the single shared item group, which is created when this class first loads.
 */
package com.dallalin.www.hnkinvention.group;

public class ModGroup {
    public static HKWIGroup itemGroup = new HKWIGroup();
}
