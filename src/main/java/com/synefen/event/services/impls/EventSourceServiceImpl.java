/*
 * Turns a record command into an event-source entity and saves it: it copies the action and unique
 * id, stores the command's data as a JSON string via the injected JsonProvider, and stamps the
 * current time.
 */
package com.synefen.event.services.impls;

import com.synefen.event.commands.CreateEventSourceRecordCommand;
import com.synefen.event.entities.EventSourceEntity;
import com.synefen.event.repositories.EventSourceRepository;
import com.synefen.event.services.EventSourceService;
import com.synefen.saas.core.components.JsonProvider;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Both dependencies are supplied through the constructor and never reassigned afterwards.
 */
public class EventSourceServiceImpl implements EventSourceService {
    private static Logger logger = LoggerFactory.getLogger(EventSourceServiceImpl.class);
    private final JsonProvider jsonProvider;
    private final EventSourceRepository eventSourceRepository;

    public EventSourceServiceImpl(
            JsonProvider jsonProvider,
            EventSourceRepository eventSourceRepository) {
        this.jsonProvider = jsonProvider;
        this.eventSourceRepository = eventSourceRepository;
    }

    @Override
    public void record(CreateEventSourceRecordCommand command) {
        // A new entity is built on every call, so repeated commands with the same unique id each
        // reach save as separate objects.
        EventSourceEntity entity = new EventSourceEntity();
        entity.setEventAction(command.getEventAction());
        entity.setUniqueId(command.getUniqueId());
        entity.setContent(jsonProvider.toJson(command.getData()));
        // The timestamp is taken when this method runs, not from the command.
        entity.setCreatedTime(new Date());
        eventSourceRepository.save(entity);
    }
}
