/*
 * Spring service bean implementing IMMemberService with no members of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im.impl;

import com.sellano.healthplatform.dfhmoduleservice.service.im.IMMemberService;

import org.springframework.stereotype.Service;

@Service
public class IMMemberServiceImpl implements IMMemberService {
}
