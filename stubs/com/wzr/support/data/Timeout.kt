// Stand-in for the maker's support library (com.wzr.support.data), which no registry serves:
// a connect timeout, in ms, for one API method.
package com.wzr.support.data

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(val connectTimeout: Int)
