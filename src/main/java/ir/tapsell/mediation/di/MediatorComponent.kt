/*
 * Extends the common mediator accessors with the two Unity bridge objects, the communicator and
 * the gateway.
 */
package ir.tapsell.mediation.di

import ir.tapsell.mediation.DefaultUnityCommunicator
import ir.tapsell.mediation.unity.UnityGateway

interface MediatorComponent : CommonMediatorComponent {
 fun unityCommunicator(): DefaultUnityCommunicator

 fun unityGateway(): UnityGateway
}
