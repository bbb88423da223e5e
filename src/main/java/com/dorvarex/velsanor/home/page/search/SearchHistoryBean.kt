/*
 * One saved search keyword; its content is also its key in storage.
 */
package com.dorvarex.velsanor.home.page.search

data class SearchHistoryBean(val content: String)
