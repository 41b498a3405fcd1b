package com.solraren.core.datastore.model

// Maps each row id to a SQL bind placeholder.
internal val PendingEventPlaceholder: (Long) -> String = { "?" }
