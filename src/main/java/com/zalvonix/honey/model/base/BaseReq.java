/*
 * Binds AbsEntity's two type parameters to OutHead and an untyped Object body.
 */
package com.zalvonix.honey.model.base;

public class BaseReq extends AbsEntity<OutHead, Object> {

}
