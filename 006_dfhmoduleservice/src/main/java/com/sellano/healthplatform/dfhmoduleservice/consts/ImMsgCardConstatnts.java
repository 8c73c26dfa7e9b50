package com.sellano.healthplatform.dfhmoduleservice.consts;

/**
 * @Classname ImMsgCardConstatnts
 */
public class ImMsgCardConstatnts {
}
