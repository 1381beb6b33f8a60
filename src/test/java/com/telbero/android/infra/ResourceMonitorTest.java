package com.telbero.android.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.notification.NotificationCenter;
import com.telbero.android.notification.NotificationListener;
import com.telbero.android.notification.event.NotificationEvent;
import com.telbero.android.notification.event.ResourceMonitorEvent;
import com.telbero.android.resourcemonitor.MonitorCallback;
import com.telbero.android.resourcemonitor.MonitorEntry;
import com.telbero.android.resourcemonitor.MonitorListener;
import com.telbero.android.resourcemonitor.ResourceEvents.ResourceEventType;
import com.telbero.android.resourcemonitor.ResourceMonitor;
import com.telbero.android.resourcemonitor.ResourceMonitorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourceMonitorTest {

    @Test
    public void emptiedMonitorPublishesFinished() {
        NotificationCenter center = TelberoApplication.getInstance().notificationCenter;
        ResourceMonitorManager manager = TelberoApplication.getInstance().controllers.resourceMonitor;
        final List<ResourceMonitorEvent> events = new ArrayList<>();
        center.register(ResourceMonitorManager.NOTIFICATION_RESOURCE_MONITOR, new NotificationListener() {
            @Override
            public void onNotification(NotificationEvent event) {
                events.add((ResourceMonitorEvent) event);
            }
        });
        final int[] finished = {0};
        ResourceMonitor monitor = manager.startMonitor(new MonitorListener() {
            @Override
            public void onFinished() {
                finished[0]++;
            }
        });
        MonitorEntry page = new MonitorEntry() {
            @Override
            public long getEntryId() {
                return 1;
            }
        };
        center.publish(ResourceMonitorManager.NOTIFICATION_RESOURCE_MONITOR,
                new ResourceMonitorEvent(page, ResourceEventType.WEBVIEW_STARTED_LOADING));
        manager.stopMonitor(new MonitorCallback() {
            @Override
            public void onStopped() {
            }

            @Override
            public boolean isRunning() {
                return true;
            }
        });
        // disabled but still loading a page
        assertEquals(0, finished[0]);

        center.publish(ResourceMonitorManager.NOTIFICATION_RESOURCE_MONITOR,
                new ResourceMonitorEvent(page, ResourceEventType.WEBVIEW_FINISHED_LOADING));

        assertEquals(1, finished[0]);
        ResourceMonitorEvent last = events.get(events.size() - 1);
        assertEquals(ResourceEventType.RESOURCE_MONITOR_FINISHED, last.eventType);
        assertSame(monitor, last.monitor);
        assertTrue(events.get(0).eventType == ResourceEventType.RESOURCE_MONITOR_STARTED);
    }
}
