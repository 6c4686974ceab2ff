/*
 * Records four events that differ in action and meta code, all between two timestamps. It then
 * queries the repository by action, meta code and time window. The checks cover the row counts,
 * JSON serialisation of map content, and a later window that must come back empty.
 */
package com.synefen.event.services;

import com.synefen.event.commands.CreateEventSourceRecordCommand;
import com.synefen.event.constants.MetaConstants;
import com.synefen.event.entities.EventSourceEntity;
import com.synefen.event.enums.EventAction;
import com.synefen.event.repositories.EventSourceRepository;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class EventSourceServiceTest {

    @Autowired
    private EventSourceService eventSourceService;
    @Autowired
    private EventSourceRepository eventSourceRepository;

    @Test
    void recordedEventsAreFoundByActionCodeAndTime() throws InterruptedException {
        // A random name makes the content check match only this run's row.
        String name = UUID.randomUUID().toString();
        // Taken before the first record, so the window from start to end covers all four events.
        Date start = new Date();
        eventSourceService.record(CreateEventSourceRecordCommand.create(MetaConstants.PLATFORM_APP, EventAction.Created, Collections.singletonMap("name", name)));
        eventSourceService.record(CreateEventSourceRecordCommand.create(MetaConstants.PLATFORM_APP, EventAction.Created, Collections.singletonMap("name", name + "2")));
        // Content can be a plain string as well as a map.
        eventSourceService.record(CreateEventSourceRecordCommand.create(MetaConstants.PLATFORM_APP, EventAction.Deleted, "deleted"));
        eventSourceService.record(CreateEventSourceRecordCommand.create(MetaConstants.PLATFORM_USER_FORM, EventAction.Created, "user"));
        Date end = new Date();

        Collection<EventSourceEntity> created = eventSourceRepository.findAll(EventAction.Created, MetaConstants.PLATFORM_APP, start, end);
        // Of the four events, only the two Created events for PLATFORM_APP match.
        assertEquals(2, created.size());
        // The next assertion expects the first recorded event to come out first, so it relies on
        // the order in which the repository returns rows.
        EventSourceEntity first = created.iterator().next();
        assertNotNull(first.getId());
        // A singleton map is stored as its JSON form, for example {"name":"<uuid>"}.
        assertEquals("{\"name\":\"" + name + "\"}", first.getContent());

        assertEquals(1, eventSourceRepository.findAll(EventAction.Deleted, MetaConstants.PLATFORM_APP, start, end).size());
        assertEquals(1, eventSourceRepository.findAll(EventAction.Created, MetaConstants.PLATFORM_USER_FORM, start, end).size());
        // The pause puts later strictly after every recorded time, so the window from later to now
        // must find none of the four events.
        Thread.sleep(10);
        Date later = new Date();
        assertEquals(0, eventSourceRepository.findAll(EventAction.Created, MetaConstants.PLATFORM_APP, later, new Date()).size());
    }
}
