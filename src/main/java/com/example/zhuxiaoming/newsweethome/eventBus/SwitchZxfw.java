/*
 * Carries one tab index, set by the constructor and read or replaced through getIndex and
 * setIndex.
 */
package com.example.zhuxiaoming.newsweethome.eventBus;

public class SwitchZxfw {
    /**
     * The -1 initializer never survives, because the only constructor always overwrites it with
     * its argument.
     */
    private int tabOrder=-1;

    public int getIndex() {
        return tabOrder;
    }

    public void setIndex(int index) {
        this.tabOrder = index;
    }

    public SwitchZxfw(int tabOrder){
        this.tabOrder =tabOrder;
    }

    /**
     * Delegates to Object's default text of class name and hash, so the stored index does not
     * appear in the output.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
