/*
 * Maps an ApiResult to another value through a single method.
 */
package app.gms;

import app.gmscommon.ApiResult;

public interface ResultMapper {
    Object apply(ApiResult data);
}
