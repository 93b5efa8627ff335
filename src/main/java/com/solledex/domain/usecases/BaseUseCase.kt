package com.solledex.domain.usecases

/**
 * A use case runs on invoke with optional params; a use case that needs none takes None and is
 * invoked with no argument.
 */
abstract class BaseUseCase<Params, Result> {

    abstract fun run(params: Params?): Result

    operator fun invoke(params: Params? = null): Result = run(params)

    class None
}
