package com.selvalio.common.api.types;

/** Marks a type parsed from a cloud API reply. */
public interface RemoteType {
}
