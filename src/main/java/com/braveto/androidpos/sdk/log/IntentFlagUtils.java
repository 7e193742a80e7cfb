/*
 * Decodes an Intent flag bitmask against a fixed table of platform flags and writes one debug log
 * entry that lists each matched flag with its hex value. The table is rebuilt on every call in
 * insertion order, so matches always print in the order the flags were added.
 */
package com.braveto.androidpos.sdk.log;

import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class IntentFlagUtils {

    public static void logIntentFlags(int flags) {
        Map<String, Integer> flagMap = new LinkedHashMap<>();

        // 자주 사용되는 플랫폼 Intent 플래그
        flagMap.put("FLAG_ACTIVITY_NEW_TASK", Intent.FLAG_ACTIVITY_NEW_TASK);
        flagMap.put("FLAG_ACTIVITY_CLEAR_TOP", Intent.FLAG_ACTIVITY_CLEAR_TOP);
        flagMap.put("FLAG_ACTIVITY_SINGLE_TOP", Intent.FLAG_ACTIVITY_SINGLE_TOP);
        flagMap.put("FLAG_ACTIVITY_NO_HISTORY", Intent.FLAG_ACTIVITY_NO_HISTORY);
        flagMap.put("FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS", Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        flagMap.put("FLAG_ACTIVITY_FORWARD_RESULT", Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        flagMap.put("FLAG_ACTIVITY_PREVIOUS_IS_TOP", Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        flagMap.put("FLAG_ACTIVITY_REORDER_TO_FRONT", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        flagMap.put("FLAG_ACTIVITY_RESET_TASK_IF_NEEDED", Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        flagMap.put("FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY", Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        flagMap.put("FLAG_ACTIVITY_CLEAR_TASK", Intent.FLAG_ACTIVITY_CLEAR_TASK);
        flagMap.put("FLAG_ACTIVITY_TASK_ON_HOME", Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        flagMap.put("FLAG_ACTIVITY_NO_ANIMATION", Intent.FLAG_ACTIVITY_NO_ANIMATION);
        flagMap.put("FLAG_ACTIVITY_MULTIPLE_TASK", Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        flagMap.put("FLAG_FROM_BACKGROUND", Intent.FLAG_FROM_BACKGROUND);


        StringBuilder sb = new StringBuilder("▶ Intent Flags 분석 결과 (" + flags + ")\n");
        boolean found = false;

        for (Map.Entry<String, Integer> entry : flagMap.entrySet()) {
            // A flag matches when any of its bits is set in the input. For example, flags =
            // 0x10008000 matches FLAG_ACTIVITY_NEW_TASK (0x10000000) and FLAG_ACTIVITY_CLEAR_TASK
            // (0x8000). Bits that are not in the table are ignored.
            if ((flags & entry.getValue()) != 0) {
                sb.append("✔ ").append(entry.getKey())
                        .append(" (0x").append(Integer.toHexString(entry.getValue())).append(")\n");
                found = true;
            }
        }

        // Reached when flags is 0 or when only bits outside the table are set.
        if (!found) {
            sb.append("⚠️ 일치하는 플래그 없음 (or unknown/커스텀 플래그만 포함)");
        }

        // Written at debug level under a fixed tag as a single multi-line message.
        Log.d("IntentFlagUtils", sb.toString());
    }
}
