/*
 * Builds one Bean Validation validator when the class loads and hands the same instance to every
 * caller.
 */
package com.dradenix.core.framework.common;

import javax.validation.Validation;
import javax.validation.Validator;

/**
 * 共享的Bean Validation校验器
 */
public class ValidatorUtil {

	private static final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

	public static Validator getValidator() {
		return validator;
	}
}
