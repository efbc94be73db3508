package com.zalvonix.honey.model.base;

/**
 * Binds AbsEntity's two type parameters to InHead and InBody.
 */
public class BaseResp extends AbsEntity<InHead, InBody> {

}
