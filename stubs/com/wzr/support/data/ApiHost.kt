// Stand-in for the maker's support library (com.wzr.support.data), which no registry serves:
// the hosts of an API interface, for release and for test builds.
package com.wzr.support.data

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiHost(val releaseUrl: String, val testUrl: String)
