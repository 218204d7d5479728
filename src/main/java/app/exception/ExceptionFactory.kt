/*
 * Builds a ZoneRulesProviderWarning from the message and the optional cause each time the factory
 * is invoked.
 */
package app.exception

import app.decoration.DecorationSpec
import errors.ZoneRulesProviderWarning

class IEEEExceptionFactory : DecorationSpec<String, Throwable?, ZoneRulesProviderWarning> {

    override operator fun invoke(message: String, cause: Throwable?): ZoneRulesProviderWarning {
        return ZoneRulesProviderWarning(message, cause)
    }
}
