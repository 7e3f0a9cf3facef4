// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

public enum AgreementType {
    PRIVACY, USER
}
