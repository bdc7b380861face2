/*
 * Eight password complexity names as String constants, each equal to its name. Being plain Strings
 * rather than an enum, they have no order between them defined here.
 */
package com.garvarex.shared.const_

public class PolicyPasswordComplexityMap {
    public companion object {
        public const val PASSWORD_QUALITY_UNSPECIFIED: String = "PASSWORD_QUALITY_UNSPECIFIED"
        public const val SOMETHING: String = "SOMETHING"
        public const val NUMERIC: String = "NUMERIC"
        public const val NUMERIC_COMPLEX: String = "NUMERIC_COMPLEX"
        public const val ALPHABETIC: String = "ALPHABETIC"
        public const val ALPHANUMERIC: String = "ALPHANUMERIC"
        public const val COMPLEX: String = "COMPLEX"
        public const val BIOMETRIC_WEAK: String = "BIOMETRIC_WEAK"
    }
}
