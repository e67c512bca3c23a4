package dravovex.calledor.link

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

import dravovex.calledor.model.config.RepoType

private class RepoTypeReference(receiver: Any) : FunctionReferenceImpl(
        0, receiver, BitbucketRepoProvider ::class.java, "a",
        "a()Lzielu/calledor/model/config/RepoType;", 0), Function0<RepoType> {
    override fun invoke(): RepoType {
        // The receiver must be a BitbucketRepoProvider; any other receiver throws
        // ClassCastException here.
        return (this.receiver as BitbucketRepoProvider).repoType()
    }
}
