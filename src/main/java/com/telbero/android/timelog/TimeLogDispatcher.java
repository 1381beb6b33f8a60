/*
 * Receives time log events on a background thread via EventBus and turns them into listener calls.
 * App start events come in pairs held in startTimes: the first records a start, the second reports
 * the difference and clears it. API request events are forwarded straight through with their type
 * name and timestamp.
 */
package com.telbero.android.timelog;

import com.telbero.android.log.Logger;
import com.telbero.android.timelog.entry.AppStartEntry;
import com.telbero.android.timelog.entry.TimeLogEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class TimeLogDispatcher implements TimeLogRegistry {

  private String tag = getClass().getSimpleName();

  private List<TimeLogListener> listeners;

  private Map<TimeLogTypes.TimeLogType, TimeLogEntry> startTimes;

  public TimeLogDispatcher(Set<TimeLogListener> listeners) {
    this.listeners = new ArrayList<>();
    this.listeners.addAll(listeners);
    this.startTimes = new HashMap<>();
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public final void handleIncomingTimeLog(TimeLogEvent timeLogEvent) {
    TimeLogTypes.TimeLogType type = timeLogEvent.type;
    switch(type) {
      case APP_START:
        long timeStamp = timeLogEvent.timestamp;
        // Removing here means each pair is reported once; a third APP_START begins a new pair.
        TimeLogEntry startEntry = startTimes.remove(type);
        if(startEntry == null) {
          AppStartEntry newEntry = new AppStartEntry(timeStamp);
          startTimes.put(type, newEntry);
        } else {
          // For example, a start at 1000 and an end at 1350 gives 350, passed along with both
          // timestamps.
          long appStartTime = timeStamp - startEntry.startTime;
          // A zero or negative difference is dropped, but the start is still cleared.
          if(appStartTime > 0L){
            Logger.verbose(tag, "Appstart time -> " + appStartTime);
            for(TimeLogListener listener : listeners) {
              listener.onAppStartDuration(appStartTime, startEntry.startTime, timeStamp);
            }
          }
        }
        break;

      case SUCCESSFUL_API_REQUEST:
        long successFullApiTimeStamp = timeLogEvent.timestamp;
        String successString = type.name();
        for(TimeLogListener listener : listeners) {
          listener.onApiRequestTime(successString, successFullApiTimeStamp);
        }
        break;

      case FAILED_API_REQUEST:
        long failedApiTimeStamp = timeLogEvent.timestamp;
        String failedString = type.name();
        for(TimeLogListener listener : listeners) {
          listener.onApiRequestTime(failedString, failedApiTimeStamp);
        }
        break;

      default:
        Logger.debug(tag, "No matching fuction found for time log: " + type);
        break;
    }
  }

  @Override
  public final boolean addListener(TimeLogListener listener) {
    // ArrayList accepts duplicates, so this always returns true and a listener added twice is
    // called twice.
    return this.listeners.add(listener);
  }
}
