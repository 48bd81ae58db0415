package com.obrotia.maastokartat.search

import app.backup.BackupListAdapter

/** The search result list's first selected result and its position. */
internal fun BackupListAdapter.getFirstSelectedItem(): SearchResult? = getSelectedItem() as SearchResult?

internal fun BackupListAdapter.getFirstSelectedPosition(): Int = getSelectedPosition()
