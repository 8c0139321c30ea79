package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng's analytics SDK (not available here): records each event in memory instead of
 * sending it.
 */
public class MobclickAgent {

    /** Each recorded event: its id, then its attributes, if any. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        events.add(eventId + " " + attributes);
    }
}
