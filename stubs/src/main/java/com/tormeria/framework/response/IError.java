// Replacement for the maker's framework library (com.tormeria.framework), which no registry serves.
package com.tormeria.framework.response;

/**
 * An error that carries a message.
 */
public interface IError {
    String getMsg();
}
