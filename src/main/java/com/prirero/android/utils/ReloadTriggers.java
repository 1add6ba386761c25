/*
 * Collects three kinds of reload trigger into separate lists: document ids, fp types, and timer or
 * in-app notice names. The add methods keep each list free of duplicates. The map constructor
 * reads each kind from a plural key, falls back to the singular key only when the plural key is
 * absent, and accepts either a list or a single string as the value. The getters return the live
 * lists, so callers see and can change the stored state directly.
 */
package com.prirero.android.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class which represents all triggers for reloading content
 */

public class ReloadTriggers {

    /**
     * TAG
     */
    protected static final String TAG = "ReloadTriggers";

    /**
     * A list of docIds
     */
    protected List<String> mDocIdTriggers;
    /**
     * A list of fpTypes(favorites & preferences)
     */
    protected List<String> mFpTypeTriggers;
    /**
     * A list of timers and inAppNotices
     */
    protected List<String> mTimersAndInAppNotices;

    /**
     * Constructor
     *
     * @param triggers map containing the triggers, each given as a list or a single string
     */
    public ReloadTriggers(Map<String, Object> triggers) {
        // The lists are created before the null check, so a null map still yields an empty, usable
        // instance.
        mDocIdTriggers = new ArrayList<>();
        mFpTypeTriggers = new ArrayList<>();
        mTimersAndInAppNotices = new ArrayList<>();

        if (triggers != null) {
            Object docIds = null, fpTypes = null, timersAndInAppNotices = null;

            // The plural key wins whenever it is present, even if its value is null; e.g.
            // {doc_ids: null, doc_id: "a"} adds nothing, while {doc_id: "a"} adds "a".
            if (!triggers.containsKey("doc_ids")) {
                docIds = triggers.get("doc_id");
            } else {
                docIds = triggers.get("doc_ids");
            }

            if (!triggers.containsKey("fp_types")) {
                fpTypes = triggers.get("fp_type");
            } else {
                fpTypes = triggers.get("fp_types");
            }

            // Same precedence as above with the test reversed: notifications is preferred over
            // notification.
            if (triggers.containsKey("notifications")) {
                timersAndInAppNotices = triggers.get("notifications");
            } else {
                timersAndInAppNotices = triggers.get("notification");
            }

            // Values that are neither a List nor a String, such as a number, are ignored. A list
            // must hold only strings; any other element type throws ClassCastException while the
            // add method iterates it.
            if (docIds != null) {
                if (docIds instanceof List) {
                    addDocIds((List) docIds);
                } else if (docIds instanceof String) {
                    addDocId((String) docIds);
                }
            }

            if (fpTypes != null) {
                if (fpTypes instanceof List) {
                    addFpTypes((List) fpTypes);
                } else if (fpTypes instanceof String) {
                    addFpType((String) fpTypes);
                }
            }

            if (timersAndInAppNotices != null) {
                if (timersAndInAppNotices instanceof List) {
                    addTimersAndInAppNotices((List) timersAndInAppNotices);
                } else if (timersAndInAppNotices instanceof String) {
                    addTimerOrInAppNotice((String) timersAndInAppNotices);
                }
            }
        }
    }

    public ReloadTriggers() {
        mDocIdTriggers = new ArrayList<>();
        mFpTypeTriggers = new ArrayList<>();
        mTimersAndInAppNotices = new ArrayList<>();
    }

    /**
     * Skips a trigger that is already present, so adding "a" twice leaves one entry; the check is
     * a linear scan of the list.
     */
    protected void addTrigger(List<String> appropriateTriggerList, String newTrigger) {
        if (!appropriateTriggerList.contains(newTrigger)) {
            appropriateTriggerList.add(newTrigger);
        }
    }

    /**
     * Appends the other instance's lists without the duplicate check, so merging two instances
     * that both hold "a" leaves "a" twice and size counts both. Returns this for chaining; a null
     * argument changes nothing.
     */
    public ReloadTriggers addAll(ReloadTriggers otherTriggers) {
        if (otherTriggers == null) {
            return this;
        }

        mDocIdTriggers.addAll(otherTriggers.getDocIds());
        mFpTypeTriggers.addAll(otherTriggers.getFpTypes());
        mTimersAndInAppNotices.addAll(otherTriggers.getTimersAndInAppNotices());
        return this;
    }

    public void addDocIds(List<String> newTriggersList) {
        for (String id : newTriggersList) {
            addTrigger(mDocIdTriggers, id);
        }
    }

    public void addDocId(String newTrigger) {
        addTrigger(mDocIdTriggers, newTrigger);
    }

    public void addFpTypes(List<String> newTriggersList) {
        for (String fpType : newTriggersList) {
            addTrigger(mFpTypeTriggers, fpType);
        }
    }

    public void addFpType(String newFpType) {
        addTrigger(mFpTypeTriggers, newFpType);
    }

    public void addTimersAndInAppNotices(List<String> newTriggersList) {
        for (String tOrIaN : newTriggersList) {
            addTrigger(mTimersAndInAppNotices, tOrIaN);
        }
    }

    public void addTimerOrInAppNotice(String newTimerOrIaN) {
        addTrigger(mTimersAndInAppNotices, newTimerOrIaN);
    }

    /**
     * Only the timer and in-app notice list is searched; doc ids and fp types are never consulted.
     */
    public boolean contains(String trigger) {
        return mTimersAndInAppNotices.contains(trigger);
    }

    /**
     * Returns the internal list itself, so changes made by the caller bypass the duplicate check.
     */
    public List<String> getDocIds() {
        return mDocIdTriggers;
    }

    public List<String> getFpTypes() {
        return mFpTypeTriggers;
    }

    public List<String> getTimersAndInAppNotices() {
        return mTimersAndInAppNotices;
    }

    /**
     * Sum of the three list sizes, e.g. 2 doc ids, 0 fp types and 1 notice give 3.
     */
    public int size() {
        return mDocIdTriggers.size() + mFpTypeTriggers.size() + mTimersAndInAppNotices.size();
    }

    @Override
    public String toString() {
        return "ReloadTriggers{" +
                "mDocIdTriggers=" + mDocIdTriggers +
                ", mFpTypeTriggers=" + mFpTypeTriggers +
                ", mTimersAndInAppNotices=" + mTimersAndInAppNotices +
                '}';
    }
}
