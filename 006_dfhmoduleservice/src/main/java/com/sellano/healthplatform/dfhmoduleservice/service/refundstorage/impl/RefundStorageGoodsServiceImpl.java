package com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.impl;

import com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.RefundStorageGoodsService;

import org.springframework.stereotype.Service;

/**
 * Registers an empty bean for RefundStorageGoodsService, which declares no methods.
 */
@Service
public class RefundStorageGoodsServiceImpl implements RefundStorageGoodsService {
}
