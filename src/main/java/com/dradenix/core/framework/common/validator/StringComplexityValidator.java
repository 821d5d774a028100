/*
 * Checks a String field for each enabled character class: digit, ASCII uppercase, ASCII lowercase,
 * or any other character. Null and empty values pass; otherwise the first unmet class, in that
 * order, adds one field error.
 */
package com.dradenix.core.framework.common.validator;

import com.opensymphony.xwork2.validator.ValidationException;
import com.opensymphony.xwork2.validator.validators.FieldValidatorSupport;

public class StringComplexityValidator extends FieldValidatorSupport {
	private Boolean isContainNumber = false;// 包含数字
	private Boolean isContainUpperLetter = false;// 包含大写字母
	private Boolean isContainLowerLetter = false;// 包含小写字母
	private Boolean isContainSpecialLetter = false;// 包含特殊字符

	@Override
	public void validate(Object object) throws ValidationException {
		String fieldName = this.getFieldName();
		// A field value that is not a String raises ClassCastException at this cast.
		String str2Validate = (String) this.getFieldValue(fieldName, object);

		if (str2Validate == null || str2Validate.equals("")) {
			return;
		} else {
			// Each failure returns at once, so "abc" that needs a digit and an uppercase letter
			// gets one error, not two. Because matches() must cover the whole value and '.' does
			// not match line terminators, a value containing a newline fails every enabled check.
			if (isContainNumber && !str2Validate.matches(".*[0-9]+.*")) {
				addFieldError(fieldName, object);
				return;
			} else if (isContainUpperLetter
					&& !str2Validate.matches(".*[A-Z]+.*")) {
				addFieldError(fieldName, object);
				return;
			} else if (isContainLowerLetter
					&& !str2Validate.matches(".*[a-z]+.*")) {
				addFieldError(fieldName, object);
				return;
			} else if (isContainSpecialLetter
					&& !str2Validate.matches(".*[^0-9A-Za-z]+.*")) {
				addFieldError(fieldName, object);
				return;
			} else {
				return;
			}
		}
	}

	public Boolean getIsContainNumber() {
		return isContainNumber;
	}

	public void setIsContainNumber(Boolean isContainNumber) {
		this.isContainNumber = isContainNumber;
	}

	public Boolean getIsContainUpperLetter() {
		return isContainUpperLetter;
	}

	public void setIsContainUpperLetter(Boolean isContainUpperLetter) {
		this.isContainUpperLetter = isContainUpperLetter;
	}

	public Boolean getIsContainLowerLetter() {
		return isContainLowerLetter;
	}

	public void setIsContainLowerLetter(Boolean isContainLowerLetter) {
		this.isContainLowerLetter = isContainLowerLetter;
	}

	public Boolean getIsContainSpecialLetter() {
		return isContainSpecialLetter;
	}

	public void setIsContainSpecialLetter(Boolean isContainSpecialLetter) {
		this.isContainSpecialLetter = isContainSpecialLetter;
	}

}
