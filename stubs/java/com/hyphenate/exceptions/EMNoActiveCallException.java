// Stand-in for the Easemob SDK (com.hyphenate): thrown when a call is answered, rejected or ended with none in progress.
package com.hyphenate.exceptions;

import com.hyphenate.EMError;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String description) {
        super(EMError.GENERAL_ERROR, description);
    }
}
