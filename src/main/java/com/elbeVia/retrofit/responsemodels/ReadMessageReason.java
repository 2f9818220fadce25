/*
 * One constant; name() and valueOf() use its exact lowercase spelling.
 */
package com.elbeVia.retrofit.responsemodels;

public enum  ReadMessageReason {
    premium_membership_necessary,


}
