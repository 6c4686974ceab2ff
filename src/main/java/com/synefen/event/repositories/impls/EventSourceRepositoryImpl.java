/*
 * Stores and queries event-sourcing records in t_event_source through a named-parameter JDBC
 * template. save inserts one row and copies the database-generated key back onto the entity it was
 * given. findAll filters by action, unique ID and a time range that includes both ends. The event
 * action is stored and matched by its enum name, so both methods need a non-null action.
 */
package com.synefen.event.repositories.impls;

import com.synefen.event.entities.EventSourceEntity;
import com.synefen.event.enums.EventAction;
import com.synefen.event.repositories.EventSourceRepository;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

/**
 * 事件溯源-数据存储，表t_event_source
 */
@Repository
public class EventSourceRepositoryImpl implements EventSourceRepository {
    private final NamedParameterJdbcTemplate jdbcTemplate;

    public EventSourceRepositoryImpl(NamedParameterJdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public EventSourceEntity save(EventSourceEntity eventSourceEntity) {
        // created_time comes from the entity rather than the database clock, so the caller must
        // set it before saving.
        String sql = "insert into t_event_source (event_action, unique_id, content, created_time) values (:eventAction, :uniqueId, :content, :createdTime)";
        MapSqlParameterSource params = new MapSqlParameterSource()
                .addValue("eventAction", eventSourceEntity.getEventAction().name())
                .addValue("uniqueId", eventSourceEntity.getUniqueId())
                .addValue("content", eventSourceEntity.getContent())
                .addValue("createdTime", eventSourceEntity.getCreatedTime());
        // The holder receives the key the insert generates; if none comes back, getKey gives null
        // and longValue throws.
        KeyHolder keyHolder = new GeneratedKeyHolder();
        this.jdbcTemplate.update(sql, params, keyHolder);
        eventSourceEntity.setId(keyHolder.getKey().longValue());
        return eventSourceEntity;
    }

    @Override
    public Collection<EventSourceEntity> findAll(EventAction eventAction, String uniqueId, Date start, Date end) {
        // The aliases match EventSourceEntity property names so BeanPropertyRowMapper can fill
        // them. BETWEEN includes both start and end, and ordering by id returns records in
        // ascending id order.
        String sql = "select id, event_action AS eventAction, unique_id AS uniqueId, content, created_time AS createdTime from t_event_source where event_action = :eventAction and unique_id = :uniqueId and created_time between :start and :end order by id";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("eventAction", eventAction.name());
        paramMap.put("uniqueId", uniqueId);
        paramMap.put("start", start);
        paramMap.put("end", end);
        return this.jdbcTemplate.query(sql, paramMap, new BeanPropertyRowMapper<>(EventSourceEntity.class));
    }
}
